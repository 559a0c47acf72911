/*
 * A server-to-client payload under "lannorix:spawn_cue" that carries a position as three doubles.
 * LannoRixTheEnd.init registers it.
 */
package com.lannorix.theend.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SpawnCuePayload(double x, double y, double z) implements class_8710 {
    public static final class_8710.class_9154<SpawnCuePayload> ID
            = new class_8710.class_9154<>(class_2960.method_60655("lannorix", "spawn_cue"));
    /**
     * Writes x, y and z in component order, and decoding rebuilds the record from them in that
     * same order.
     */
    public static final class_9139<class_9129, SpawnCuePayload> CODEC
            = class_9139.method_56436(
                class_9135.field_48553, SpawnCuePayload::x,
                class_9135.field_48553, SpawnCuePayload::y,
                class_9135.field_48553, SpawnCuePayload::z,
                SpawnCuePayload::new);
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
