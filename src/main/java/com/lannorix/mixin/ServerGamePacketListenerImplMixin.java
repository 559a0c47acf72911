/*
 * Screens chat packets arriving at class_3244.handleChat and treats only text starting with a
 * slash as a command. A blocked player's slash message is cancelled with a revoked-access notice.
 * Otherwise, once the warning has been accepted, the use is recorded and the packet continues to
 * the vanilla handler.
 */
package com.lannorix.mixin;

import com.lannorix.debug.CommandRestrictionManager;

import net.minecraft.class_2561;
import net.minecraft.class_2797;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3244.class)
public abstract class ServerGamePacketListenerImplMixin {

    @Inject(method = "handleChat", at = @At("HEAD"), cancellable = true)
    private void lannorix$handleChat(class_2797 packet, CallbackInfo ci) {
        String message = packet.comp_945();
        // Plain chat, including an empty message, returns before the player lookup, so ordinary
        // messages never reach CommandRestrictionManager.
        if (!message.startsWith("/")) {
            return;
        }

        class_3222 player = ((class_3244) (Object) this).field_14140;

        // Check if command is blocked
        if (CommandRestrictionManager.isCommandBlocked(player)) {
            player.method_64398(class_2561.method_43470("Your command access has been revoked."));
            ci.cancel();
            return;
        }

        if (!CommandRestrictionManager.hasAcceptedWarning(player)) {
            return;
        }

        // Record the command usage
        CommandRestrictionManager.recordCommandUsage(player);
    }
}
