/*
 * The only client-to-server payload here. It carries a single boolean under
 * "lannorix:command_warning_ack" and registers itself through its own guarded register().
 */
package com.lannorix.theend.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record CommandWarningAckPayload(boolean acknowledged) implements class_8710 {
    private static boolean registered = false;

    public static final class_8710.class_9154<CommandWarningAckPayload> ID
            = new class_8710.class_9154<>(class_2960.method_60655(
                "lannorix", "command_warning_ack"));

    /**
     * A hand-written codec. decode reads exactly one boolean and encode writes exactly one, so the
     * two methods must stay symmetric in both field count and order.
     */
    public static final class_9139<class_9129, CommandWarningAckPayload> CODEC
            = new class_9139<>() {
                @Override public CommandWarningAckPayload decode(class_9129 buf) {
                    return new CommandWarningAckPayload(buf.readBoolean());
                }
                @Override public void encode(class_9129 buf, CommandWarningAckPayload pkt) {
                    buf.method_52964(pkt.acknowledged());
                }
            };

    /**
     * Registers in the client-to-server direction, unlike the other payloads here. The flag
     * prevents a second registration.
     */
    public static void register() {
        if (registered) return;
        PayloadTypeRegistry.playC2S().register(ID, CODEC);
        registered = true;
    }

    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
