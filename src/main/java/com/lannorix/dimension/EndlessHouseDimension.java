/*
 * Holds the registry key for the endless_house dimension, built with the mod's id helper; the
 * private constructor prevents instances.
 */
package com.lannorix.dimension;

import com.lannorix.LannoRix;

import net.minecraft.class_1937;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public final class EndlessHouseDimension {
    public static final class_5321<class_1937> ENDLESS_HOUSE_KEY = class_5321.method_29179(
            class_7924.field_41223,
            LannoRix.id("endless_house")
    );

    private EndlessHouseDimension() {
    }
}
