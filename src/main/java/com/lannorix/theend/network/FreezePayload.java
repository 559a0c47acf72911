/*
 * A field-less server-to-client payload under "lannorix:freeze", modelled as an enum with a single
 * constant.
 */
package com.lannorix.theend.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public enum FreezePayload implements class_8710 {
    INSTANCE;

    public static final class_8710.class_9154<FreezePayload> ID
            = new class_8710.class_9154<>(class_2960.method_60655("lannorix", "freeze"));
    /**
     * A unit codec writes nothing and always decodes to INSTANCE, so every received payload is
     * that same constant.
     */
    public static final class_9139<class_9129, FreezePayload> CODEC
            = class_9139.method_56431(INSTANCE);

    /**
     * Unlike the record payloads, this method has no registered flag, so callers must make sure it
     * runs only once.
     */
    public static void register() {
        PayloadTypeRegistry.playS2C().register(ID, CODEC);
    }

    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
