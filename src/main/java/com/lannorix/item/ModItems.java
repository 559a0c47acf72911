/*
 * Builds the single CrucifixItem when the class loads and passes it to class_2378.method_39197
 * under CRUCIFIX_KEY, made from LannoRix.id("crucifix"); init registers the tick handlers of
 * CrucifixProtection and BanishSequence. CRUCIFIX_KEY must stay declared above CRUCIFIX, since
 * static fields initialise in source order.
 */
package com.lannorix.item;

import com.lannorix.LannoRix;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class ModItems {
    private static class_5321<class_1792> key(String path) {
        return class_5321.method_29179(class_7924.field_41197, LannoRix.id(path));
    }

    private ModItems() {
    }

    public static final class_5321<class_1792> CRUCIFIX_KEY = key("crucifix");

    public static final class_1792 CRUCIFIX = class_2378.method_39197(
            class_7923.field_41178,
            CRUCIFIX_KEY,
            new CrucifixItem(new class_1792.class_1793().method_63686(CRUCIFIX_KEY).method_7895(32))
    );

    public static void init() {
        CrucifixProtection.register();
        BanishSequence.register();
    }
}
