/*
 * Keeps a fresh field guide with each player. When a player joins, and when a player is copied
 * into a new player object, every guide stack is removed and one new guide is then inserted.
 */
package com.lannorix.block;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public final class FieldGuideManager {
    private FieldGuideManager() {
    }

    public static void register() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> ensureGuide(handler.field_14140));
        ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) -> ensureGuide(newPlayer));
    }

    private static void ensureGuide(class_3222 player) {
        // Removing first means repeated joins or copies don't leave extra guides behind.
        removeAllGuides(player);
        player.method_31548().method_7394(new class_1799(ModBlocks.FIELD_GUIDE));
    }

    private static void removeAllGuides(class_3222 player) {
        // Integer.MAX_VALUE as the count removes all matching stacks, whatever their size.
        player.method_31548().method_29280(stack -> stack.method_31574(ModBlocks.FIELD_GUIDE), Integer.MAX_VALUE, player.method_31548());
    }
}
