/*
 * A server-to-client payload under "lannorix:fake_death_visual" that pairs an integer entity id
 * with an on/off flag. LannoRixTheEnd.init registers it.
 */
package com.lannorix.theend.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record FakeDeathVisualPayload(int entityId, boolean active) implements class_8710 {
    public static final class_8710.class_9154<FakeDeathVisualPayload> ID
            = new class_8710.class_9154<>(class_2960.method_60655("lannorix", "fake_death_visual"));
    /**
     * Encodes the int first and then the boolean, and decoding reads them back in that same order
     * for the constructor.
     */
    public static final class_9139<class_9129, FakeDeathVisualPayload> CODEC
            = class_9139.method_56435(
                class_9135.field_48550, FakeDeathVisualPayload::entityId,
                class_9135.field_48547, FakeDeathVisualPayload::active,
                FakeDeathVisualPayload::new);
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
