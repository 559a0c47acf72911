/*
 * An empty server-to-client payload under "lannorix:command_warning". It registers itself through
 * its own guarded register().
 */
package com.lannorix.theend.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record CommandWarningPayload() implements class_8710 {
    private static boolean registered = false;

    public static final class_8710.class_9154<CommandWarningPayload> ID
            = new class_8710.class_9154<>(class_2960.method_60655(
                "lannorix", "command_warning"));

    /**
     * This codec writes no bytes and decodes to one shared instance, which works because the
     * record has no fields that could differ.
     */
    public static final class_9139<class_9129, CommandWarningPayload> CODEC
            = class_9139.method_56431(new CommandWarningPayload());

    public static void register() {
        if (registered) return;
        PayloadTypeRegistry.playS2C().register(ID, CODEC);
        registered = true;
    }

    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
