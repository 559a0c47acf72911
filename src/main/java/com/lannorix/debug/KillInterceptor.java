package com.lannorix.debug;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Puts /kill behind the command restriction. In the game this literal merges into the game's own
 * kill node and takes over only its bare form, which it still performs: the entity running the
 * command is killed. /kill with targets is left as it was.
 */
public final class KillInterceptor {
    private KillInterceptor() {
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("kill").executes(context -> {
            class_2168 source = context.getSource();
            // Refused the same way DebugCommands.wrapCommand refuses, before anything is killed.
            class_3222 player = CommandRestrictionManager.getPlayerFromSource(source);
            if (player != null && CommandRestrictionManager.isCommandBlocked(player)) {
                source.method_9213(class_2561.method_43470("Your command access has been revoked."));
                return 0;
            }

            // A source without an entity, such as the server console, has nothing to kill.
            class_1297 entity = source.method_9228();
            if (entity == null || !(entity.method_37908() instanceof class_3218 level)) {
                source.method_9213(class_2561.method_43471("permissions.requires.entity"));
                return 0;
            }
            entity.method_5768(level);
            source.method_9226(() -> class_2561.method_43469("commands.kill.success.single", entity.method_5476()), true);
            return 1;
        }));
    }
}
