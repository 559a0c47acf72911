/*
 * Defines three looping keyframe animations (IDLE, WALK and RUN) as shared constants for a
 * client-side model. Each one is built by a single chained call: method_41818 receives the cycle
 * length, each method_41820 call adds one keyframed track for a named part, and method_41821 ends
 * the chain and produces the stored value. All keyframes share the SMOOTH constant, so it must be
 * initialised before the three animation fields. In every track the last keyframe sits at the
 * cycle length and repeats the first keyframe's value, so each cycle ends where it began.
 */
package com.lannorix.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_7179;
import net.minecraft.class_7184;
import net.minecraft.class_7186;
import net.minecraft.class_7187;

/**
 * Fabric's environment annotation limits this holder to the client side. The class exists only to
 * group the animation constants.
 */
@Environment(EnvType.CLIENT)
public final class TallStalkerAnimations {
    /**
     * The private constructor blocks instantiation, because every member is static and the
     * constants are read straight from the class.
     */
    private TallStalkerAnimations() {}

    /**
     * Every keyframe in all three animations uses this one constant, so changing it changes how
     * values blend between keyframes everywhere at once. It appears above the animation fields
     * because static fields initialise in source order, and those fields read it while they are
     * built.
     */
    private static final class_7179.class_7180 SMOOTH = class_7179.class_7181.field_37885;

    /**
     * IDLE is a four-unit cycle with only three keyframes per track, at 0, 2 and 4, so each part
     * leans one way and comes back. For example, torso goes from -7.5 to -12.5 and back to -7.5 on
     * its first axis, while head goes from 2.5 to -5.0, the opposite way to the torso. Part names
     * are plain strings, so a misspelled name still compiles. lower_torso appears twice: one track
     * uses class_7183.field_37887 with method_41829 values, and the other uses field_37886 with
     * method_41823 values. This animation has no leg tracks.
     */
    public static final class_7184 IDLE = class_7184.class_7185.method_41818(4.0f).method_41817()
        .method_41820("lower_torso", new class_7179(class_7179.class_7183.field_37887,
            new class_7186(0.0f, class_7187.method_41829(0.0f, 0.0f, 0.0f), SMOOTH),
            new class_7186(2.0f, class_7187.method_41829(-2.5f, 0.0f, 0.0f), SMOOTH),
            new class_7186(4.0f, class_7187.method_41829(0.0f, 0.0f, 0.0f), SMOOTH)
        ))
        .method_41820("lower_torso", new class_7179(class_7179.class_7183.field_37886,
            new class_7186(0.0f, class_7187.method_41823(0.0f, 0.0f, 0.0f), SMOOTH),
            new class_7186(2.0f, class_7187.method_41823(0.0f, -0.1f, 0.0f), SMOOTH),
            new class_7186(4.0f, class_7187.method_41823(0.0f, 0.0f, 0.0f), SMOOTH)
        ))
        .method_41820("torso", new class_7179(class_7179.class_7183.field_37887,
            new class_7186(0.0f, class_7187.method_41829(-7.5f, 0.0f, 0.0f), SMOOTH),
            new class_7186(2.0f, class_7187.method_41829(-12.5f, 0.0f, 0.0f), SMOOTH),
            new class_7186(4.0f, class_7187.method_41829(-7.5f, 0.0f, 0.0f), SMOOTH)
        ))
        .method_41820("head", new class_7179(class_7179.class_7183.field_37887,
            new class_7186(0.0f, class_7187.method_41829(2.5f, 0.0f, 0.0f), SMOOTH),
            new class_7186(2.0f, class_7187.method_41829(-5.0f, 0.0f, 0.0f), SMOOTH),
            new class_7186(4.0f, class_7187.method_41829(2.5f, 0.0f, 0.0f), SMOOTH)
        ))
        .method_41820("left_arm", new class_7179(class_7179.class_7183.field_37887,
            new class_7186(0.0f, class_7187.method_41829(-23.032f, -8.3371f, 86.3957f), SMOOTH),
            new class_7186(2.0f, class_7187.method_41829(-21.8828f, -8.5113f, 84.0075f), SMOOTH),
            new class_7186(4.0f, class_7187.method_41829(-23.032f, -8.3371f, 86.3957f), SMOOTH)
        ))
        .method_41820("right_arm", new class_7179(class_7179.class_7183.field_37887,
            new class_7186(0.0f, class_7187.method_41829(-0.7428f, 4.9746f, -87.4167f), SMOOTH),
            new class_7186(2.0f, class_7187.method_41829(0.3594f, 4.6336f, -85.1046f), SMOOTH),
            new class_7186(4.0f, class_7187.method_41829(-0.7428f, 4.9746f, -87.4167f), SMOOTH)
        ))
        .method_41820("right_lower_arm", new class_7179(class_7179.class_7183.field_37887,
            new class_7186(0.0f, class_7187.method_41829(0.0f, 7.5f, 0.0f), SMOOTH),
            new class_7186(2.0f, class_7187.method_41829(-0.9238f, 7.8294f, -2.4261f), SMOOTH),
            new class_7186(4.0f, class_7187.method_41829(0.0f, 7.5f, 0.0f), SMOOTH)
        ))
        .method_41820("left_lower_arm", new class_7179(class_7179.class_7183.field_37887,
            new class_7186(0.0f, class_7187.method_41829(0.0f, -5.0f, 0.0f), SMOOTH),
            new class_7186(2.0f, class_7187.method_41829(0.0f, -22.5f, 0.0f), SMOOTH),
            new class_7186(4.0f, class_7187.method_41829(0.0f, -5.0f, 0.0f), SMOOTH)
        ))
        .method_41821();

    /**
     * WALK lasts 1.0, and its legs run half a cycle apart. left_leg is at -20 at time 0 and
     * reaches 53.75 at 0.375, while right_leg is at -20 at 0.5 and reaches 43.75 at 0.875. The
     * lower legs follow the same offset: left_lower_leg bends to -70 at 0.25, and right_lower_leg
     * bends to -57.5 at 0.75 and -72.5 at 0.875. lower_torso sways to third-axis values of -2.4905
     * at 0.25 and +2.4905 at 0.75. Its second track dips to -1 at 0, 0.5 and 1.0, so it dips twice
     * per cycle, once per step. Each arm track holds one midpoint at 0.5 and then returns to its
     * start.
     */
    public static final class_7184 WALK = class_7184.class_7185.method_41818(1.0f).method_41817()
        .method_41820("lower_torso", new class_7179(class_7179.class_7183.field_37887,
            new class_7186(0.0f, class_7187.method_41829(-5.0f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.25f, class_7187.method_41829(-7.4953f, -0.2178f, -2.4905f), SMOOTH),
            new class_7186(0.5f, class_7187.method_41829(-5.0f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.75f, class_7187.method_41829(-4.9953f, 0.2178f, 2.4905f), SMOOTH),
            new class_7186(1.0f, class_7187.method_41829(-5.0f, 0.0f, 0.0f), SMOOTH)
        ))
        .method_41820("lower_torso", new class_7179(class_7179.class_7183.field_37886,
            new class_7186(0.0f, class_7187.method_41823(0.0f, -1.0f, -1.0f), SMOOTH),
            new class_7186(0.25f, class_7187.method_41823(-1.0f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.5f, class_7187.method_41823(0.0f, -1.0f, -1.0f), SMOOTH),
            new class_7186(0.75f, class_7187.method_41823(1.0f, 0.0f, 0.0f), SMOOTH),
            new class_7186(1.0f, class_7187.method_41823(0.0f, -1.0f, -1.0f), SMOOTH)
        ))
        .method_41820("left_leg", new class_7179(class_7179.class_7183.field_37887,
            new class_7186(0.0f, class_7187.method_41829(-20.0f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.375f, class_7187.method_41829(53.75f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.5f, class_7187.method_41829(32.5f, 0.0f, 0.0f), SMOOTH),
            new class_7186(1.0f, class_7187.method_41829(-20.0f, 0.0f, 0.0f), SMOOTH)
        ))
        .method_41820("right_leg", new class_7179(class_7179.class_7183.field_37887,
            new class_7186(0.0f, class_7187.method_41829(27.5f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.5f, class_7187.method_41829(-20.0f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.875f, class_7187.method_41829(43.75f, 0.0f, 0.0f), SMOOTH),
            new class_7186(1.0f, class_7187.method_41829(27.5f, 0.0f, 0.0f), SMOOTH)
        ))
        .method_41820("left_lower_leg", new class_7179(class_7179.class_7183.field_37887,
            new class_7186(0.0f, class_7187.method_41829(0.0f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.25f, class_7187.method_41829(-70.0f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.5f, class_7187.method_41829(0.0f, 0.0f, 0.0f), SMOOTH),
            new class_7186(1.0f, class_7187.method_41829(0.0f, 0.0f, 0.0f), SMOOTH)
        ))
        .method_41820("right_lower_leg", new class_7179(class_7179.class_7183.field_37887,
            new class_7186(0.0f, class_7187.method_41829(0.0f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.75f, class_7187.method_41829(-57.5f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.875f, class_7187.method_41829(-72.5f, 0.0f, 0.0f), SMOOTH),
            new class_7186(1.0f, class_7187.method_41829(0.0f, 0.0f, 0.0f), SMOOTH)
        ))
        .method_41820("left_arm", new class_7179(class_7179.class_7183.field_37887,
            new class_7186(0.0f, class_7187.method_41829(-12.4432f, -17.0221f, 82.0548f), SMOOTH),
            new class_7186(0.5f, class_7187.method_41829(-9.4179f, 20.5565f, 79.0331f), SMOOTH),
            new class_7186(1.0f, class_7187.method_41829(-12.4432f, -17.0221f, 82.0548f), SMOOTH)
        ))
        .method_41820("right_arm", new class_7179(class_7179.class_7183.field_37887,
            new class_7186(0.0f, class_7187.method_41829(3.6709f, -26.2575f, -78.2995f), SMOOTH),
            new class_7186(0.5f, class_7187.method_41829(3.33f, 8.6814f, -76.1705f), SMOOTH),
            new class_7186(1.0f, class_7187.method_41829(3.6709f, -26.2575f, -78.2995f), SMOOTH)
        ))
        .method_41820("right_lower_arm", new class_7179(class_7179.class_7183.field_37887,
            new class_7186(0.0f, class_7187.method_41829(0.0f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.5f, class_7187.method_41829(0.0f, 32.5f, 0.0f), SMOOTH),
            new class_7186(1.0f, class_7187.method_41829(0.0f, 0.0f, 0.0f), SMOOTH)
        ))
        .method_41820("left_lower_arm", new class_7179(class_7179.class_7183.field_37887,
            new class_7186(0.0f, class_7187.method_41829(0.0f, -20.0f, 0.0f), SMOOTH),
            new class_7186(0.5f, class_7187.method_41829(0.0f, 0.0f, 0.0f), SMOOTH),
            new class_7186(1.0f, class_7187.method_41829(0.0f, -20.0f, 0.0f), SMOOTH)
        ))
        .method_41821();

    /**
     * RUN lasts 0.5833, and most of its keyframe times are multiples of roughly 0.0417, such as
     * 0.0833, 0.1667, 0.2083 and 0.2917. Half the cycle is about 0.2917, which is why the legs
     * trade places there. left_leg peaks at 81.67 at 0.2083, and right_leg drops to -7.5 at 0.2917
     * and then peaks at 84.17 at 0.5417. lower_torso sits at -25 and reaches -32.5 at 0.1667 and
     * at 0.4583, which gives two beats per cycle. left_lower_leg has two zero keyframes, at 0.2917
     * and 0.5833, so it holds straight for the second half. Any change to the length means moving
     * every final keyframe to the new length too.
     */
    public static final class_7184 RUN = class_7184.class_7185.method_41818(0.5833f).method_41817()
        .method_41820("lower_torso", new class_7179(class_7179.class_7183.field_37887,
            new class_7186(0.0f, class_7187.method_41829(-25.0f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.1667f, class_7187.method_41829(-32.5f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.2917f, class_7187.method_41829(-25.0f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.4583f, class_7187.method_41829(-32.5f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.5833f, class_7187.method_41829(-25.0f, 0.0f, 0.0f), SMOOTH)
        ))
        .method_41820("lower_torso", new class_7179(class_7179.class_7183.field_37886,
            new class_7186(0.0f, class_7187.method_41823(0.0f, -2.0f, -1.0f), SMOOTH),
            new class_7186(0.1667f, class_7187.method_41823(0.0f, -1.0f, 0.0f), SMOOTH),
            new class_7186(0.2917f, class_7187.method_41823(0.0f, -2.0f, -1.0f), SMOOTH),
            new class_7186(0.4583f, class_7187.method_41823(0.0f, -1.0f, 0.0f), SMOOTH),
            new class_7186(0.5833f, class_7187.method_41823(0.0f, -2.0f, -1.0f), SMOOTH)
        ))
        .method_41820("left_leg", new class_7179(class_7179.class_7183.field_37887,
            new class_7186(0.0f, class_7187.method_41829(-7.5f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.1667f, class_7187.method_41829(70.0f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.2083f, class_7187.method_41829(81.67f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.2917f, class_7187.method_41829(60.0f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.5833f, class_7187.method_41829(-7.5f, 0.0f, 0.0f), SMOOTH)
        ))
        .method_41820("right_leg", new class_7179(class_7179.class_7183.field_37887,
            new class_7186(0.0f, class_7187.method_41829(62.5f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.2917f, class_7187.method_41829(-7.5f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.4583f, class_7187.method_41829(52.5f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.5417f, class_7187.method_41829(84.17f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.5833f, class_7187.method_41829(62.5f, 0.0f, 0.0f), SMOOTH)
        ))
        .method_41820("left_lower_leg", new class_7179(class_7179.class_7183.field_37887,
            new class_7186(0.0f, class_7187.method_41829(0.0f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.0833f, class_7187.method_41829(-74.44f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.1667f, class_7187.method_41829(-67.5f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.2917f, class_7187.method_41829(0.0f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.5833f, class_7187.method_41829(0.0f, 0.0f, 0.0f), SMOOTH)
        ))
        .method_41820("right_lower_leg", new class_7179(class_7179.class_7183.field_37887,
            new class_7186(0.0f, class_7187.method_41829(0.0f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.375f, class_7187.method_41829(-80.56f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.4583f, class_7187.method_41829(-82.5f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.5833f, class_7187.method_41829(0.0f, 0.0f, 0.0f), SMOOTH)
        ))
        .method_41820("left_arm", new class_7179(class_7179.class_7183.field_37887,
            new class_7186(0.0f, class_7187.method_41829(-9.7168f, -46.8882f, 74.7346f), SMOOTH),
            new class_7186(0.0833f, class_7187.method_41829(-17.3065f, -14.8965f, 65.9098f), SMOOTH),
            new class_7186(0.2917f, class_7187.method_41829(3.402f, 29.8902f, 70.9043f), SMOOTH),
            new class_7186(0.5833f, class_7187.method_41829(-9.7168f, -46.8882f, 74.7346f), SMOOTH)
        ))
        .method_41820("right_arm", new class_7179(class_7179.class_7183.field_37887,
            new class_7186(0.0f, class_7187.method_41829(12.5f, -32.5f, -77.5f), SMOOTH),
            new class_7186(0.25f, class_7187.method_41829(8.9967f, 60.1228f, -51.8522f), SMOOTH),
            new class_7186(0.3333f, class_7187.method_41829(6.0911f, 42.7664f, -55.5248f), SMOOTH),
            new class_7186(0.5833f, class_7187.method_41829(12.5f, -32.5f, -77.5f), SMOOTH)
        ))
        .method_41820("right_lower_arm", new class_7179(class_7179.class_7183.field_37887,
            new class_7186(0.0f, class_7187.method_41829(0.0f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.25f, class_7187.method_41829(0.0f, 40.0f, 0.0f), SMOOTH),
            new class_7186(0.3333f, class_7187.method_41829(0.0f, 82.5f, 0.0f), SMOOTH),
            new class_7186(0.5833f, class_7187.method_41829(0.0f, 0.0f, 0.0f), SMOOTH)
        ))
        .method_41820("left_lower_arm", new class_7179(class_7179.class_7183.field_37887,
            new class_7186(0.0f, class_7187.method_41829(0.0f, -40.0f, 0.0f), SMOOTH),
            new class_7186(0.0833f, class_7187.method_41829(0.0f, -90.0f, 0.0f), SMOOTH),
            new class_7186(0.2917f, class_7187.method_41829(0.0f, 0.0f, 0.0f), SMOOTH),
            new class_7186(0.4583f, class_7187.method_41829(0.0f, -7.84f, 0.0f), SMOOTH),
            new class_7186(0.5833f, class_7187.method_41829(0.0f, -40.0f, 0.0f), SMOOTH)
        ))
        .method_41821();
}
