/*
 * A server-to-client payload under "lannorix:jumpscare" that carries an integer entity id and a
 * duration in ticks. LannoRixTheEnd.init registers it.
 */
package com.lannorix.theend.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record JumpscarePayload(int entityId, int durationTicks) implements class_8710 {
    public static final class_8710.class_9154<JumpscarePayload> ID
            = new class_8710.class_9154<>(class_2960.method_60655("lannorix", "jumpscare"));
    /**
     * Both fields use the same int codec and are written in component order: entityId first, then
     * durationTicks.
     */
    public static final class_9139<class_9129, JumpscarePayload> CODEC
            = class_9139.method_56435(
                class_9135.field_48550, JumpscarePayload::entityId,
                class_9135.field_48550, JumpscarePayload::durationTicks,
                JumpscarePayload::new);

    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
