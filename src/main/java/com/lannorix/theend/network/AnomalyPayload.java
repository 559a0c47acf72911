/*
 * A server-to-client payload that carries a single string under the id "lannorix:anomaly". Its
 * codec reads and writes just that one string field. LannoRixTheEnd.init registers it.
 */
package com.lannorix.theend.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record AnomalyPayload(String id) implements class_8710 {
    public static final class_8710.class_9154<AnomalyPayload> ID
            = new class_8710.class_9154<>(class_2960.method_60655("lannorix", "anomaly"));
    public static final class_9139<class_9129, AnomalyPayload> CODEC
            = class_9139.method_56434(class_9135.field_48554, AnomalyPayload::id, AnomalyPayload::new);
    /**
     * Returns the static ID, so the networking layer can match an instance to the codec that was
     * registered for it.
     */
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
