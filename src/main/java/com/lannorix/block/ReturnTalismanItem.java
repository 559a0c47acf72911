/*
 * Returns a player home from a dimension outside the "minecraft" namespace. On server-side use,
 * returnHome first lets DreamEventHandlers.escape handle the player. Otherwise it sends the player
 * to the overworld: to a point based on their respawn position if that respawn is set in the
 * overworld, else to the overworld's spawn position. It then drops the player's DreamReturnManager
 * data. Success plays a sound to the player; any failure, including use by a non-server player,
 * shows a message and returns a failing result.
 */
package com.lannorix.block;

import com.lannorix.event.DreamEventHandlers;
import com.lannorix.world.DreamReturnManager;

import java.util.Set;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class ReturnTalismanItem extends class_1792 {
    public ReturnTalismanItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        if (level.method_8608()) {
            return class_1269.field_5812;
        }

        if (player instanceof class_3222 serverPlayer && returnHome(serverPlayer)) {
            player.method_17356(class_3417.field_23117.comp_349(), class_3419.field_15248, 0.6F, 1.35F);
            return class_1269.field_52422;
        }

        player.method_7353(class_2561.method_43470("The talisman is cold. It only answers outside the ordinary worlds."), true);
        return class_1269.field_5814;
    }

    private static boolean returnHome(class_3222 player) {
        // When escape handles the player, none of the steps below run.
        if (DreamEventHandlers.escape(player)) {
            return true;
        }

        // A level whose key is in the "minecraft" namespace counts as an ordinary world, where the
        // talisman refuses to act.
        if (player.method_51469().method_27983().method_29177().method_12836().equals("minecraft")) {
            return false;
        }

        class_3218 overworld = player.method_5682().method_30002();
        class_2338 destination = overworld.method_43126();
        class_3222.class_10766 respawn = player.method_67564();
        // A respawn point set in any other dimension is ignored, so the overworld spawn stays the
        // destination.
        if (respawn != null && respawn.comp_3683().equals(class_1937.field_25179)) {
            destination = respawn.comp_3684().method_10084();
        }

        // The half-block offsets centre the player in the destination block: (10, 64, -3) becomes
        // (10.5, 64.5, -2.5).
        player.method_48105(overworld, destination.method_10263() + 0.5D, destination.method_10264() + 0.5D, destination.method_10260() + 0.5D, Set.of(), player.method_36454(), player.method_36455(), false);
        // Motion is zeroed after arriving so momentum carried from the old level doesn't move the
        // player off the destination.
        player.method_18800(0.0D, 0.0D, 0.0D);
        player.method_38785();
        // Return data is dropped by UUID only after the teleport has been issued.
        DreamReturnManager.removeData(player.method_5667());
        return true;
    }
}
