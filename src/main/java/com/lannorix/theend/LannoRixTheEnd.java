/*
 * Registers six server-to-client payload types with their codecs, registers EndAnomaly, and hooks
 * EndSessionManager.tick into the end of every server tick, which is what enforces the visit time
 * limit. The payload types that have their own guarded register() method do not appear in this
 * list.
 */
package com.lannorix.theend;

import com.lannorix.anomaly.EndAnomaly;
import com.lannorix.theend.network.AnomalyPayload;
import com.lannorix.theend.network.FakeDeathVisualPayload;
import com.lannorix.theend.network.FakeJoinPayload;
import com.lannorix.theend.network.GuidePayload;
import com.lannorix.theend.network.JumpscarePayload;
import com.lannorix.theend.network.SpawnCuePayload;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

public final class LannoRixTheEnd {

    public static void init() {
        // These six payload types have no guard of their own against being registered twice. init
        // must therefore run exactly once, and it must run before any of these payloads is sent.
        PayloadTypeRegistry.playS2C().register(JumpscarePayload.ID,        JumpscarePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(AnomalyPayload.ID,          AnomalyPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(FakeJoinPayload.ID,         FakeJoinPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SpawnCuePayload.ID,         SpawnCuePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(GuidePayload.ID,            GuidePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(FakeDeathVisualPayload.ID,  FakeDeathVisualPayload.CODEC);

        EndAnomaly.register();

        // Return players whose time in the question dimension is up
        ServerTickEvents.END_SERVER_TICK.register(server -> EndSessionManager.tick(server));
    }

    private LannoRixTheEnd() {}
}
