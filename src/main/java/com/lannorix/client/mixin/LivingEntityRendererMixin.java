package com.lannorix.client.mixin;

import com.lannorix.client.client.FakeDeathVisuals;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10042;
import net.minecraft.class_1309;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_922;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lays a player that FakeDeathVisuals holds down in the dying pose, a little further each of its
 * 20 ticks, and stops drawing the body once the poof has come. Only extractRenderState sees the
 * entity, so what it reads is kept for the rotations and the render that follow it.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin {
    @Unique
    private int lannorix$fakeDeathTicks;
    @Unique
    private boolean lannorix$hiddenAtPoof;

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void lannorix$readFakeDeath(class_1309 entity, class_10042 state, float partialTick, CallbackInfo ci) {
        // Both are 0 and false for any entity that FakeDeathVisuals does not hold.
        lannorix$fakeDeathTicks = FakeDeathVisuals.deathTicks(entity.method_5628());
        lannorix$hiddenAtPoof = FakeDeathVisuals.shouldHideAtPoof(entity.method_5628());
    }

    @Inject(method = "setupRotations", at = @At("TAIL"))
    private void lannorix$layDown(class_10042 state, class_4587 poseStack, float bodyRot, float scale, CallbackInfo ci) {
        // 90 degrees on the side is lying flat, reached at tick 20.
        if (lannorix$fakeDeathTicks > 0) {
            poseStack.method_22907(new Quaternionf().rotationZ((float) Math.toRadians(90.0F * lannorix$fakeDeathTicks / 20.0F)));
        }
    }

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void lannorix$hideAfterPoof(class_10042 state, class_4587 poseStack, class_4597 buffers, int packedLight, CallbackInfo ci) {
        if (lannorix$hiddenAtPoof) {
            ci.cancel();
        }
    }
}
