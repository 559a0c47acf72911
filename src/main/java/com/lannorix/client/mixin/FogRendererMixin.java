package com.lannorix.client.mixin;

import com.lannorix.client.client.LannoRixTheEndClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_758;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Pulls the fog in toward the camera by the fog strength, which the fog anomaly and the distance
 * countdown's fog both ease. At full strength the fog begins 4 blocks out and is whole at 12.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_758.class)
public abstract class FogRendererMixin {
    @Inject(method = "setupFog", at = @At("RETURN"), cancellable = true)
    private static void lannorix$pullFogIn(class_4184 camera, float renderDistance, CallbackInfoReturnable<class_758.Fog> cir) {
        if (!LannoRixTheEndClient.isFogAnomalyActive()) {
            return;
        }
        float strength = LannoRixTheEndClient.getFogAnomalyStrength();
        class_758.Fog fog = cir.getReturnValue();
        cir.setReturnValue(new class_758.Fog(fog.start() + (4.0F - fog.start()) * strength,
                fog.end() + (12.0F - fog.end()) * strength));
    }
}
