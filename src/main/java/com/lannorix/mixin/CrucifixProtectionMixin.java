/*
 * Lets CrucifixProtection veto damage to class_3222 players at the start of class_1309.hurtServer.
 * When shouldDelay returns true for the player, damage source and amount, hurtServer returns false
 * at once and none of its damage logic runs. Every other entity is unaffected.
 */
package com.lannorix.mixin;

import com.lannorix.item.CrucifixProtection;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class CrucifixProtectionMixin {

    @Inject(method = "hurtServer", at = @At("HEAD"), cancellable = true)
    private void lannorix$delayMonsterHit(class_3218 level, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // The cast through Object is needed because, at compile time, the mixin class is not a
        // subtype of class_3222.
        if ((Object) this instanceof class_3222 player && CrucifixProtection.shouldDelay(player, source, amount)) {
            cir.setReturnValue(false);
        }
    }
}
