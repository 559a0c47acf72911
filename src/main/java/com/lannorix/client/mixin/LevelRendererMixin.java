package com.lannorix.client.mixin;

import com.lannorix.client.client.LannoRixTheEndClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_638;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Tints the rain while blood rain or lava rain is on. Both anomalies set the level raining for
 * their span, so the tint only changes rain that is already falling.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_761.class)
public abstract class LevelRendererMixin {
    private static final int BLOOD_RED = 0xFF8A0303;
    private static final int LAVA_ORANGE = 0xFFFF5A0A;

    @Inject(method = "rainColor", at = @At("RETURN"), cancellable = true)
    private static void lannorix$tintRain(class_638 level, CallbackInfoReturnable<Integer> cir) {
        // 0 means the level is dry and no rain is drawn.
        if (cir.getReturnValueI() == 0) {
            return;
        }
        if (LannoRixTheEndClient.isBloodRainActive()) {
            cir.setReturnValue(BLOOD_RED);
        } else if (LannoRixTheEndClient.isLavaRainActive()) {
            cir.setReturnValue(LAVA_ORANGE);
        }
    }
}
