/*
 * Sends a player on the server into the fragmented realm when they touch this block from any other
 * level. The constructor adds settings on top of whatever properties the caller passes, including
 * three state predicates that answer false for every state. Contact handling looks up the realm
 * level and asks DimensionSpawnManager for a safe spot near a fixed start. It then plays a sound
 * to the player and teleports them there, keeping their facing.
 */
package com.lannorix.block;

import com.lannorix.event.DreamEventHandlers;
import com.lannorix.world.DimensionSpawnManager;

import java.util.Set;

import net.minecraft.class_10774;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4970;

public class CorruptedPortalBlock extends class_2248 {
    public CorruptedPortalBlock(class_4970.class_2251 properties) {
        super(properties
                .method_9634()
                .method_22488()
                .method_26236((state, level, pos) -> false)
                .method_26243((state, level, pos) -> false)
                .method_26245((state, level, pos) -> false));
    }

    @Override
    protected void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity, class_10774 effectApplier) {
        // Touches on the client side, by non-player entities, or inside the realm itself do
        // nothing, so a player can't be re-sent while already there.
        if (level.field_9236 || !(entity instanceof class_3222 player) || level.method_27983().equals(DreamEventHandlers.FRAGMENTED_REALM_KEY)) {
            return;
        }

        class_3218 dream = player.method_5682().method_3847(DreamEventHandlers.FRAGMENTED_REALM_KEY);
        // If the server has no realm level, contact is ignored.
        if (dream == null) {
            return;
        }

        // Example: if safeSpawn returns the start unchanged, the player lands at (0.5, 65, 0.5),
        // centred on the block column but not raised in height.
        class_2338 start = new class_2338(0, 65, 0);
        class_2338 target = DimensionSpawnManager.safeSpawn(dream, start);
        player.method_17356(class_3417.field_14879, class_3419.field_15248, 0.8F, 0.75F);
        player.method_48105(dream, target.method_10263() + 0.5D, target.method_10264(), target.method_10260() + 0.5D, Set.of(), player.method_36454(), player.method_36455(), false);
    }
}
