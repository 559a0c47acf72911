/*
 * A server-to-client payload under "lannorix:fake_join" that carries a single string, profileId.
 * LannoRixTheEnd.init registers it.
 */
package com.lannorix.theend.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record FakeJoinPayload(String profileId) implements class_8710 {
    public static final class_8710.class_9154<FakeJoinPayload> ID
            = new class_8710.class_9154<>(class_2960.method_60655("lannorix", "fake_join"));
    /**
     * The whole payload on the wire is that one string, encoded with the same string codec
     * AnomalyPayload uses.
     */
    public static final class_9139<class_9129, FakeJoinPayload> CODEC
            = class_9139.method_56434(class_9135.field_48554, FakeJoinPayload::profileId, FakeJoinPayload::new);
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
