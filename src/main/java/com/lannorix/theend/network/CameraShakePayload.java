/*
 * A server-to-client payload that carries a shake intensity, a duration and a source position as
 * five doubles under "lannorix:cam_shake". It registers itself through its own register() method
 * instead of LannoRixTheEnd.init.
 */
package com.lannorix.theend.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record CameraShakePayload(
        double intensity,
        double duration,
        double srcX,
        double srcY,
        double srcZ) implements class_8710 {
    public static final class_8710.class_9154<CameraShakePayload> ID
            = new class_8710.class_9154<>(class_2960.method_60655("lannorix", "cam_shake"));

    /**
     * The codec writes and reads the five doubles in the order of the record components and passes
     * them to the constructor in that order. Reordering one side without the other would swap
     * values on the wire.
     */
    public static final class_9139<class_9129, CameraShakePayload> CODEC
            = class_9139.method_56906(
                class_9135.field_48553, CameraShakePayload::intensity,
                class_9135.field_48553, CameraShakePayload::duration,
                class_9135.field_48553, CameraShakePayload::srcX,
                class_9135.field_48553, CameraShakePayload::srcY,
                class_9135.field_48553, CameraShakePayload::srcZ,
                CameraShakePayload::new);

    /**
     * A static flag makes repeated calls to register() do nothing, so the type is registered at
     * most once no matter how many callers there are.
     */
    private static boolean registered = false;

    public static void register() {
        if (registered) return;
        PayloadTypeRegistry.playS2C().register(ID, CODEC);
        registered = true;
    }

    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
