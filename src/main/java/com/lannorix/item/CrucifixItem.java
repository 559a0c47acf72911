/*
 * Starts a BanishSequence when the crucifix is used on an entity. Targets of type class_1657, a
 * stack on the user's cooldown and entity types whose method_5882 key begins with
 * entity.minecraft. get field_5814; when field_9236 is set on the user's level it returns
 * field_5812 without starting anything.
 */
package com.lannorix.item;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

public final class CrucifixItem extends class_1792 {
    public CrucifixItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7847(
            class_1799 stack,
            class_1657 player,
            class_1309 target,
            class_1268 hand
    ) {
        if (target instanceof class_1657 || player.method_7357().method_7904(stack)) {
            return class_1269.field_5814;
        }

        // Vanilla mobs cannot be banished.
        if (target.method_5864().method_5882().startsWith("entity.minecraft.")) {
            return class_1269.field_5814;
        }

        if (player.method_37908().field_9236) {
            return class_1269.field_5812;
        }

        // start can still refuse, for example a target already in a sequence, and then nothing is
        // changed.
        if (!BanishSequence.start(player, target, stack, hand)) {
            return class_1269.field_5814;
        }

        return class_1269.field_5812;
    }
}
