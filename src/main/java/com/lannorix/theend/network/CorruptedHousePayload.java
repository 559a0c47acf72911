/*
 * A server-to-client payload that carries a position, a normal vector and a width and height under
 * "lannorix:corrupted_house". It registers itself through its own guarded register().
 */
package com.lannorix.theend.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record CorruptedHousePayload(
        double x,
        double y,
        double z,
        double normalX,
        double normalY,
        double normalZ,
        float width,
        float height) implements class_8710 {
    private static boolean registered = false;

    public static final class_8710.class_9154<CorruptedHousePayload> ID
            = new class_8710.class_9154<>(class_2960.method_60655(
                "lannorix", "corrupted_house"));

    /**
     * An eight-field codec: six doubles for the position and the normal, then two floats for the
     * width and the height, all in component order. Adding a component means updating both the
     * codec and the constructor arity.
     */
    public static final class_9139<class_9129, CorruptedHousePayload> CODEC
            = class_9139.method_65036(
                class_9135.field_48553, CorruptedHousePayload::x,
                class_9135.field_48553, CorruptedHousePayload::y,
                class_9135.field_48553, CorruptedHousePayload::z,
                class_9135.field_48553, CorruptedHousePayload::normalX,
                class_9135.field_48553, CorruptedHousePayload::normalY,
                class_9135.field_48553, CorruptedHousePayload::normalZ,
                class_9135.field_48552, CorruptedHousePayload::width,
                class_9135.field_48552, CorruptedHousePayload::height,
                CorruptedHousePayload::new);

    /**
     * The flag makes repeated calls harmless, so the payload type is registered only on the first
     * call.
     */
    public static void register() {
        if (registered) return;
        PayloadTypeRegistry.playS2C().register(ID, CODEC);
        registered = true;
    }

    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
