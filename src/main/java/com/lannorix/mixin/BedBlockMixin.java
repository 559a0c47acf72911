/*
 * Intercepts the start of useWithoutItem on class_2244 so that StareAnomaly can refuse a player's
 * use of the block at a given position. When StareAnomaly.blockSleep returns true for the
 * class_3222 player and position, the player gets the bed-not-safe message and the original method
 * is skipped with a preset result.
 */
package com.lannorix.mixin;

import com.lannorix.anomaly.StareAnomaly;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2244;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2244.class)
public class BedBlockMixin {

    @Inject(method = "useWithoutItem", at = @At("HEAD"), cancellable = true)
    private void lannorix$triggerStare(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hitResult, CallbackInfoReturnable<class_1269> cir) {
        // Returns early when the level's field_9236 flag is set, leaving the vanilla path
        // untouched, so only levels without that flag reach the StareAnomaly check.
        if (level.field_9236) {
            return;
        }

        if ((Object) player instanceof class_3222 serverPlayer) {
            if (StareAnomaly.blockSleep(serverPlayer, pos)) {
                serverPlayer.method_7353(class_2561.method_43471("block.minecraft.bed.not_safe"), true);
                // Setting a return value on a cancellable cir also cancels the call, so the
                // original useWithoutItem body never runs once blockSleep returns true.
                cir.setReturnValue(class_1269.field_5812);
                serverPlayer.method_23667(class_1268.field_5808, true);
            }
        }
    }
}
