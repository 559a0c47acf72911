/*
 * Refuses game-mode change requests from blocked players by cancelling
 * class_3244.handleChangeGameMode at its start, so that route cannot replace a blocked command.
 * Only isCommandBlocked is consulted here; warning acceptance and usage recording play no part.
 */
package com.lannorix.mixin;

import com.lannorix.debug.CommandRestrictionManager;

import net.minecraft.class_11410;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3244.class)
public abstract class ServerGamePacketListenerImplGameModeMixin {

    @Inject(method = "handleChangeGameMode", at = @At("HEAD"), cancellable = true)
    private void lannorix$handleChangeGameMode(class_11410 packet, CallbackInfo ci) {
        // field_14140 is the player that owns this listener, and the double cast lets the mixin
        // read it from the target instance.
        class_3222 player = ((class_3244) (Object) this).field_14140;
        if (CommandRestrictionManager.isCommandBlocked(player)) {
            player.method_64398(class_2561.method_43470("Your command access has been revoked."));
            ci.cancel();
        }
    }
}
