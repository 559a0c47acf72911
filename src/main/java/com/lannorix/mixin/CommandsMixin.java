/*
 * Hooks the start of performCommand on class_2170, where a parsed command is run for a class_2168
 * source, and applies CommandRestrictionManager to class_3222 players. The order differs from
 * CommandDispatcherMixin: here a blocked player is refused whether or not the warning was
 * accepted, and usage is recorded only after it was accepted.
 */
package com.lannorix.mixin;

import com.mojang.brigadier.ParseResults;
import com.lannorix.LannoRix;
import com.lannorix.debug.CommandRestrictionManager;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2170.class)
public abstract class CommandsMixin {

    @Inject(method = "performCommand", at = @At("HEAD"), cancellable = true)
    private void lannorix$restrictCommands(ParseResults<class_2168> parseResults, String command, CallbackInfo ci) {
        LannoRix.LOGGER.info("CommandsMixin called with command: {}", command);
        // A null parseResults or a null source is passed through to the vanilla method rather than
        // being checked further.
        if (parseResults == null) {
            return;
        }
        class_2168 source = parseResults.getContext().getSource();
        if (source == null) {
            return;
        }

        if (!(source.method_9228() instanceof class_3222 player)) {
            LannoRix.LOGGER.info("Entity is not ServerPlayer");
            return;
        }

        LannoRix.LOGGER.info("Player: {}, hasAcceptedWarning: {}, isCommandBlocked: {}",
                player.method_5477().getString(),
                CommandRestrictionManager.hasAcceptedWarning(player),
                CommandRestrictionManager.isCommandBlocked(player));

        // Check if command is blocked
        if (CommandRestrictionManager.isCommandBlocked(player)) {
            source.method_9213(class_2561.method_43470("Your command access has been revoked."));
            // ci.cancel() stops performCommand before the command runs, so the only effect is the
            // refusal message sent to the source.
            ci.cancel();
            return;
        }

        // Players who have not accepted the warning still run commands, but their use is not
        // counted.
        if (!CommandRestrictionManager.hasAcceptedWarning(player)) {
            return;
        }

        // Record the command usage
        CommandRestrictionManager.recordCommandUsage(player);
    }
}
