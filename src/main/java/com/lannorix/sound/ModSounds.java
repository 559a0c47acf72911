/*
 * Registers a fixed set of sound values as static final fields, each built from a LannoRix.id path
 * and registered under that same path, so a field's key and the id inside its value always match.
 * All registration happens in the field initializers, in declaration order, when the class is
 * first initialized. The empty init() exists only to trigger that initialization. It must
 * therefore run during mod startup, before any field here is read elsewhere and while the registry
 * still accepts new entries.
 */
package com.lannorix.sound;

import com.lannorix.LannoRix;

import net.minecraft.class_2378;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class ModSounds {

    /**
     * The path string appears twice in each entry, once as the registry key and once inside the
     * value, so edit both together. Every path in this class must be distinct, because two fields
     * with the same path would try to register the same key.
     */
    public static final class_3414 STALKER_HIT = class_2378.method_10230(
        class_7923.field_41172,
        LannoRix.id("stalker_hit"),
        class_3414.method_47908(LannoRix.id("stalker_hit")));


    public static final class_3414 STALKER_STEP = class_2378.method_10230(
        class_7923.field_41172,
        LannoRix.id("stalker_step"),
        class_3414.method_47908(LannoRix.id("stalker_step")));


    public static final class_3414 OVERWORLD_NIGHT_NOISE = class_2378.method_10230(
        class_7923.field_41172,
        LannoRix.id("overworld_night_noise"),
        class_3414.method_47908(LannoRix.id("overworld_night_noise")));


    public static final class_3414 MAZE_AMBIENCE = class_2378.method_10230(
        class_7923.field_41172,
        LannoRix.id("maze_ambience"),
        class_3414.method_47908(LannoRix.id("maze_ambience")));


    public static final class_3414 WINDOW_KNOCK = class_2378.method_10230(
        class_7923.field_41172,
        LannoRix.id("window_knock"),
        class_3414.method_47908(LannoRix.id("window_knock")));


    public static final class_3414 WINDOW_FEAR = class_2378.method_10230(
        class_7923.field_41172,
        LannoRix.id("window_fear"),
        class_3414.method_47908(LannoRix.id("window_fear")));


    public static final class_3414 WINDOW_FEAR_ECHO = class_2378.method_10230(
        class_7923.field_41172,
        LannoRix.id("window_fear_echo"),
        class_3414.method_47908(LannoRix.id("window_fear_echo")));


    public static final class_3414 ENTITY_SPAWN = class_2378.method_10230(
        class_7923.field_41172,
        LannoRix.id("entity_spawn"),
        class_3414.method_47908(LannoRix.id("entity_spawn")));


    /**
     * The path is "noescapechase", with no underscores, and it does not follow the field name. Any
     * asset or lookup must use the path as written here, not one derived from the field name.
     */
    public static final class_3414 NOESCAPE_CHASE = class_2378.method_10230(
        class_7923.field_41172,
        LannoRix.id("noescapechase"),
        class_3414.method_47908(LannoRix.id("noescapechase")));


    public static final class_3414 SKINWALKER_CHASE = class_2378.method_10230(
        class_7923.field_41172,
        LannoRix.id("skinwalker_chase"),
        class_3414.method_47908(LannoRix.id("skinwalker_chase")));


    public static final class_3414 SKINWALKER_CHASE2 = class_2378.method_10230(
        class_7923.field_41172,
        LannoRix.id("skinwalker_chase2"),
        class_3414.method_47908(LannoRix.id("skinwalker_chase2")));


    public static final class_3414 SKINWALKER_EMERGE = class_2378.method_10230(
        class_7923.field_41172,
        LannoRix.id("skinwalker_emerge"),
        class_3414.method_47908(LannoRix.id("skinwalker_emerge")));


    public static final class_3414 CORRUPTED_STEVE_YELL = class_2378.method_10230(
        class_7923.field_41172,
        LannoRix.id("corrupted_steve_yell"),
        class_3414.method_47908(LannoRix.id("corrupted_steve_yell")));


    /**
     * The three STEVE_RADIUS entries also drop the underscores and use paths such as
     * "steveradius1", so the spelling of the field name and the spelling of the key differ.
     */
    public static final class_3414 STEVE_RADIUS_1 = class_2378.method_10230(
        class_7923.field_41172,
        LannoRix.id("steveradius1"),
        class_3414.method_47908(LannoRix.id("steveradius1")));


    public static final class_3414 STEVE_RADIUS_2 = class_2378.method_10230(
        class_7923.field_41172,
        LannoRix.id("steveradius2"),
        class_3414.method_47908(LannoRix.id("steveradius2")));


    public static final class_3414 STEVE_RADIUS_CHASE = class_2378.method_10230(
        class_7923.field_41172,
        LannoRix.id("steveradiuschase"),
        class_3414.method_47908(LannoRix.id("steveradiuschase")));


    public static final class_3414 MOURNER_SEE = class_2378.method_10230(
        class_7923.field_41172,
        LannoRix.id("mourner_see"),
        class_3414.method_47908(LannoRix.id("mourner_see")));


    public static final class_3414 MOURNER_YELL = class_2378.method_10230(
        class_7923.field_41172,
        LannoRix.id("mourner_yell"),
        class_3414.method_47908(LannoRix.id("mourner_yell")));


    public static final class_3414 MOURNER_MUSIC = class_2378.method_10230(
        class_7923.field_41172,
        LannoRix.id("mourner_music"),
        class_3414.method_47908(LannoRix.id("mourner_music")));


    /**
     * From here on the entries use deeper indentation, but each one is built exactly like the
     * entries above it.
     */
    public static final class_3414 WOODEN_HALL_AMBIENCE = class_2378.method_10230(
            class_7923.field_41172,
            LannoRix.id("wooden_hall_ambience"),
            class_3414.method_47908(LannoRix.id("wooden_hall_ambience")));

    public static final class_3414 DISTANCE_CUTOFF = class_2378.method_10230(
            class_7923.field_41172,
            LannoRix.id("distance_cutoff"),
            class_3414.method_47908(LannoRix.id("distance_cutoff")));

    public static final class_3414 CRUCIFIX_SUCCESS = class_2378.method_10230(
            class_7923.field_41172,
            LannoRix.id("crucifix_success"),
            class_3414.method_47908(LannoRix.id("crucifix_success")));

    public static final class_3414 CRUCIFIX_FAIL = class_2378.method_10230(
            class_7923.field_41172,
            LannoRix.id("crucifix_fail"),
            class_3414.method_47908(LannoRix.id("crucifix_fail")));

    public static final class_3414 CRUCIFIX_STRIKE = class_2378.method_10230(
            class_7923.field_41172,
            LannoRix.id("crucifix_strike"),
            class_3414.method_47908(LannoRix.id("crucifix_strike")));

    /**
     * There is no instance state, and the private constructor stops anyone from creating an
     * instance. Callers use only the static fields and init().
     */
    private ModSounds() {}

    // Forces class-init, which runs the static field registrations above.
    public static void init() {}
}
