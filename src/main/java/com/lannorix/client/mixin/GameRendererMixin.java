package com.lannorix.client.mixin;

import com.lannorix.client.client.LannoRixTheEndClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Rolls the view about the line of sight by the fake-death tilt, which eases to 0.12 rad while the
 * fake death runs and back to 0 after it.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public abstract class GameRendererMixin {
    @Inject(method = "bobHurt", at = @At("TAIL"))
    private void lannorix$tiltFakeDeath(class_4587 poseStack, float partialTick, CallbackInfo ci) {
        float tilt = LannoRixTheEndClient.getFakeDeathTiltRadians();
        if (tilt != 0.0F) {
            poseStack.method_22907(new Quaternionf().rotationZ(tilt));
        }
    }
}
