/*
 * Hooks the start of Brigadier's CommandDispatcher.execute to apply CommandRestrictionManager's
 * rules to commands run by class_3222 players. Each call is logged. Sources that are not
 * class_2168, or whose method_9228 entity is not class_3222, pass through unchanged. For a player
 * who has accepted the warning, a blocked player gets a revoked-access message and execute returns
 * 0 without running; otherwise the use is recorded. Unlike CommandsMixin, this hook does not stop
 * a blocked player who has not yet accepted the warning.
 */
package com.lannorix.mixin;

import com.mojang.brigadier.CommandDispatcher;
import com.lannorix.LannoRix;
import com.lannorix.debug.CommandRestrictionManager;

import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CommandDispatcher.class)
public abstract class CommandDispatcherMixin<S> {

    /**
     * remap = false because execute belongs to Brigadier, which is not a remapped game class.
     */
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private void lannorix$handleCommand(String input, S source, CallbackInfoReturnable<Integer> cir) {
        LannoRix.LOGGER.info("CommandDispatcherMixin called with input: {}", input);

        if (!(source instanceof class_2168 stack)) {
            LannoRix.LOGGER.info("Source is not CommandSourceStack");
            return;
        }

        if (!(stack.method_9228() instanceof class_3222 player)) {
            LannoRix.LOGGER.info("Entity is not ServerPlayer");
            return;
        }

        // Both checks are called here only for the log line and are called again below, so the log
        // shows the state before this command is recorded.
        LannoRix.LOGGER.info("Player: {}, hasAcceptedWarning: {}, isCommandBlocked: {}",
                player.method_5477().getString(),
                CommandRestrictionManager.hasAcceptedWarning(player),
                CommandRestrictionManager.isCommandBlocked(player));

        // Restrictions only apply once the warning has been accepted
        if (!CommandRestrictionManager.hasAcceptedWarning(player)) {
            return;
        }

        if (CommandRestrictionManager.isCommandBlocked(player)) {
            stack.method_9213(class_2561.method_43470("Your command access has been revoked."));
            // Returning 0 through cir skips the dispatch, and 0 is reported to the caller in place
            // of the command's own result.
            cir.setReturnValue(0);
            return;
        }

        // Record the command usage
        CommandRestrictionManager.recordCommandUsage(player);
    }
}
