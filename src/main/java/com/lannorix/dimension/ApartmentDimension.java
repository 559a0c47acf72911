/*
 * Holds the registry key that identifies the apartment dimension, built from the mod's id helper
 * and the name "apartment".
 */
package com.lannorix.dimension;

import com.lannorix.LannoRix;

import net.minecraft.class_1937;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public final class ApartmentDimension {

    public static final class_5321<class_1937> APARTMENT_KEY =
            class_5321.method_29179(class_7924.field_41223, LannoRix.id("apartment"));

    private ApartmentDimension() {}
}
