/*
 * Sends a server-side player out of the maze or endless red tunnel dimension when either of the
 * block's two overridden callbacks fires there. Both callbacks apply the same type and dimension
 * checks, then hand off to teleportToOverworld. That method first tries a stored return location,
 * which is used only when leaving the maze, and otherwise places the player on top of the
 * overworld spawn column.
 */
package com.lannorix.block;

import com.lannorix.dimension.EndlessRedTunnelDimension;
import com.lannorix.dimension.MazeDimension;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4970;

public class VoidBlock extends class_2248 {
    public VoidBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    public void method_9556(class_1937 level, class_1657 player,
                           class_2338 pos, class_2680 state,
                           class_2586 blockEntity, class_1799 tool) {
        super.method_9556(level, player, pos, state, blockEntity, tool);

        // Client-side calls and non-server players stop here, so only the superclass behavior runs
        // for them.
        if (!(player instanceof class_3222 serverPlayer)) return;
        if (!(level instanceof class_3218 serverLevel)) return;

        if (serverLevel.method_27983().equals(MazeDimension.MAZE_KEY)
            || serverLevel.method_27983().equals(EndlessRedTunnelDimension.ENDLESS_RED_TUNNEL_KEY)) {
            teleportToOverworld(serverLevel, serverPlayer);
        }
    }

    @Override
    public void method_9591(class_1937 level, class_2338 pos,
                           class_2680 state, class_1297 entity) {
        super.method_9591(level, pos, state, entity);

        // This callback receives any entity, so anything that is not a server player ends here
        // after the superclass call.
        if (!(entity instanceof class_3222 serverPlayer)) return;
        if (!(level instanceof class_3218 serverLevel)) return;

        if (serverLevel.method_27983().equals(MazeDimension.MAZE_KEY)
            || serverLevel.method_27983().equals(EndlessRedTunnelDimension.ENDLESS_RED_TUNNEL_KEY)) {
            teleportToOverworld(serverLevel, serverPlayer);
        }
    }

    private void teleportToOverworld(class_3218 currentLevel, class_3222 player) {
        // Try to return to the saved dream return location first.
        if (currentLevel.method_27983().equals(MazeDimension.MAZE_KEY)) {
            com.lannorix.world.DreamReturnManager.PlayerReturnData data =
                com.lannorix.world.DreamReturnManager.getData(player.method_5667());
            if (data != null) {
                class_3218 returnLevel = currentLevel.method_8503().method_3847(data.dimension);
                // If the saved dimension no longer resolves, the data is kept and control falls
                // through to the spawn branch.
                if (returnLevel != null) {
                    player.method_48105(returnLevel,
                        data.position.field_1352,
                        data.position.field_1351,
                        data.position.field_1350,
                        java.util.Set.of(),
                        data.yRot,
                        data.xRot,
                        false
                    );
                    player.method_18799(class_243.field_1353);
                    player.field_6017 = 0;
                    // Data is removed only after a successful teleport, so a later trigger cannot
                    // reuse the same saved position.
                    com.lannorix.world.DreamReturnManager.removeData(player.method_5667());
                    return;
                }
            }
        }

        // Fall back to overworld spawn.
        class_3218 overworld = currentLevel.method_8503().method_3847(class_1937.field_25179);
        if (overworld == null) return;

        class_2338 spawn = overworld.method_43126();
        // Reads the heightmap at the spawn's x and z and adds one, so a reading of 64 gives a
        // target y of 65.
        int safeY = overworld.method_8624(
            class_2902.class_2903.field_13203,
            spawn.method_10263(), spawn.method_10260()
        ) + 1;

        // Adding 0.5 centers the player on the spawn block, so x 10 becomes 10.5, while the
        // current yaw and pitch are kept.
        player.method_48105(
            overworld,
            spawn.method_10263() + 0.5,
            safeY,
            spawn.method_10260() + 0.5,
            java.util.Set.of(),
            player.method_36454(),
            player.method_36455(),
            false
        );

        player.method_18799(class_243.field_1353);
        player.field_6017 = 0;
    }
}
