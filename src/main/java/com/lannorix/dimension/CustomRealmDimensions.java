/*
 * Declares one registry key per realm, each built once when the class loads, from a path string.
 * The class holds only these constants and cannot be instantiated, so the keys are shared by all
 * code that compares a level's key against them.
 */
package com.lannorix.dimension;

import com.lannorix.LannoRix;

import net.minecraft.class_1937;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/**
 * Registry keys for the mod's realm levels, all in the level registry under the mod's namespace
 * via LannoRix.id.
 */
public final class CustomRealmDimensions {
    public static final class_5321<class_1937> ASHEN_WASTES_KEY = key("ashen_wastes");
    public static final class_5321<class_1937> CRYSTAL_CAVERNS_KEY = key("crystal_caverns");
    public static final class_5321<class_1937> PALE_GROVE_KEY = key("pale_grove");
    public static final class_5321<class_1937> STILL_DEPTHS_KEY = key("still_depths");
    public static final class_5321<class_1937> WRONG_SKY_KEY = key("wrong_sky");
    public static final class_5321<class_1937> OFFICE_MAZE_KEY = key("office_maze");
    public static final class_5321<class_1937> POOL_HALLS_KEY = key("pool_halls");
    public static final class_5321<class_1937> LIMINAL_HILLS_KEY = key("liminal_hills");
    public static final class_5321<class_1937> VOID_MEADOW_KEY = key("void_meadow");
    public static final class_5321<class_1937> GLASS_DESERT_KEY = key("glass_desert");
    public static final class_5321<class_1937> RUSTED_SHORE_KEY = key("rusted_shore");
    public static final class_5321<class_1937> MOON_GARDEN_KEY = key("moon_garden");
    /**
     * The path here is the_backdrop, not backdrop, so any lookup by string must use the path.
     */
    public static final class_5321<class_1937> BACKDROP_KEY = key("the_backdrop");
    public static final class_5321<class_1937> FROZEN_ARCHIVE_KEY = key("frozen_archive");
    public static final class_5321<class_1937> NEON_BAZAAR_KEY = key("neon_bazaar");
    public static final class_5321<class_1937> SILENT_OBSERVATORY_KEY = key("silent_observatory");
    public static final class_5321<class_1937> OVERGROWN_STATION_KEY = key("overgrown_station");
    public static final class_5321<class_1937> EMPTY_QUARRY_KEY = key("empty_quarry");
    public static final class_5321<class_1937> THE_DAM_KEY = key("the_dam");
    public static final class_5321<class_1937> ECHO_LATTICE_KEY = key("echo_lattice");
    public static final class_5321<class_1937> WOODEN_HALL_KEY = key("wooden_hall");
    public static final class_5321<class_1937> THE_SQUEEZE_KEY = key("the_squeeze");

    /**
     * Kept private so the class stays a holder of constants.
     */
    private CustomRealmDimensions() {
    }

    private static class_5321<class_1937> key(String path) {
        // Every constant passes through here, so changing the registry or namespace here changes
        // all 22 keys at once. Paths must stay unique, or two constants would name the same level.
        return class_5321.method_29179(class_7924.field_41223, LannoRix.id(path));
    }
}
