/*
 * Registers twelve entity types as this class loads and attaches default attributes to each one
 * when init() is called. Each public field builds its type from the matching id constant through
 * class_1299.class_1300 and registers it with class_2378.method_10230 in class_7923.field_41177.
 * These fields are static initializers, so they run the first time the class is touched, and a
 * call to init() ensures that happens. init() first runs ModSounds.init(). It then pairs every
 * type with its entity class's createAttributes() result through FabricDefaultAttributeRegistry,
 * one call per type.
 */
package com.lannorix.entity;

import com.lannorix.LannoRix;
import com.lannorix.sound.ModSounds;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class ModEntities {
    /**
     * Each id below is used twice: once as the registered name and once inside the key given to
     * method_5905. Because both read the same constant, a type's key and its registered name
     * cannot drift apart.
     */
    private static final class_2960 STALKER_ID = LannoRix.id("stalker");
    private static final class_2960 WITNESS_ID = LannoRix.id("witness");
    private static final class_2960 WEATHER_WRAITH_ID = LannoRix.id("weather_wraith");
    private static final class_2960 SKIN_WALKER_ID = LannoRix.id("skin_walker");
    private static final class_2960 TRUE_SKIN_WALKER_ID = LannoRix.id("true_skin_walker");
    private static final class_2960 NO_ESCAPE_ID = LannoRix.id("no_escape");
    private static final class_2960 WINDOW_FIGURE_ID = LannoRix.id("window_figure");
    private static final class_2960 LUMEN_ID = LannoRix.id("lumen");
    private static final class_2960 MOURNER_ID = LannoRix.id("mourner");
    private static final class_2960 WOODEN_HALL_STALKER_ID = LannoRix.id("wooden_hall_stalker");
    private static final class_2960 DOPPELGANGER_ID = LannoRix.id("doppelganger");
    private static final class_2960 CORRUPTED_STEVE_ID = LannoRix.id("corrupted_steve");

    /**
     * STALKER sets the pattern that every type follows. The factory and class_1311 group go to
     * method_5903. Then come two floats for method_17687, one for method_55687, integers for
     * method_27299 and method_27300, and finally method_5905 with a key built from the same id.
     * TRUE_SKIN_WALKER repeats STALKER's numbers (0.8, 4.5, 3.9, 10, 1) except the method_27299
     * value, which is 32 there.
     */
    public static final class_1299<StalkerEntity> STALKER = class_2378.method_10230(
            class_7923.field_41177,
            STALKER_ID,
            class_1299.class_1300.method_5903(StalkerEntity::new, class_1311.field_6302)
                    .method_17687(0.8F, 4.5F)
                    .method_55687(3.9F)
                    .method_27299(10)
                    .method_27300(1)
                    .method_5905(class_5321.method_29179(class_7924.field_41266, STALKER_ID))
    );

    /**
     * WITNESS adds a method_5901 call before the key, and WEATHER_WRAITH is the only other type
     * that does. WITNESS, WEATHER_WRAITH and WOODEN_HALL_STALKER pass 2 to method_27300; the other
     * nine types pass 1.
     */
    public static final class_1299<WitnessEntity> WITNESS = class_2378.method_10230(
            class_7923.field_41177,
            WITNESS_ID,
            class_1299.class_1300.method_5903(WitnessEntity::new, class_1311.field_6302)
                    .method_17687(0.6F, 1.95F)
                    .method_55687(1.74F)
                    .method_27299(10)
                    .method_27300(2)
                    .method_5901()
                    .method_5905(class_5321.method_29179(class_7924.field_41266, WITNESS_ID))
    );

    public static final class_1299<WeatherWraithEntity> WEATHER_WRAITH = class_2378.method_10230(
            class_7923.field_41177,
            WEATHER_WRAITH_ID,
            class_1299.class_1300.method_5903(WeatherWraithEntity::new, class_1311.field_6302)
                    .method_17687(0.6F, 2.0F)
                    .method_55687(1.8F)
                    .method_27299(10)
                    .method_27300(2)
                    .method_5901()
                    .method_5905(class_5321.method_29179(class_7924.field_41266, WEATHER_WRAITH_ID))
    );

    /**
     * SKIN_WALKER shares its method_17687 and method_55687 values (0.6, 1.95, 1.74) with WITNESS,
     * DOPPELGANGER and CORRUPTED_STEVE. Those four differ only in group, method_27299,
     * method_27300 or the method_5901 call.
     */
    public static final class_1299<SkinWalkerEntity> SKIN_WALKER = class_2378.method_10230(
            class_7923.field_41177,
            SKIN_WALKER_ID,
            class_1299.class_1300.method_5903(SkinWalkerEntity::new, class_1311.field_6302)
                    .method_17687(0.6F, 1.95F)
                    .method_55687(1.74F)
                    .method_27299(10)
                    .method_27300(1)
                    .method_5905(class_5321.method_29179(class_7924.field_41266, SKIN_WALKER_ID))
    );

    /**
     * Compared with STALKER, only the method_27299 value changes here, from 10 to 32.
     */
    public static final class_1299<TrueSkinWalkerEntity> TRUE_SKIN_WALKER = class_2378.method_10230(
            class_7923.field_41177,
            TRUE_SKIN_WALKER_ID,
            class_1299.class_1300.method_5903(TrueSkinWalkerEntity::new, class_1311.field_6302)
                    .method_17687(0.8F, 4.5F)
                    .method_55687(3.9F)
                    .method_27299(32)
                    .method_27300(1)
                    .method_5905(class_5321.method_29179(class_7924.field_41266, TRUE_SKIN_WALKER_ID))
    );

    /**
     * NO_ESCAPE and WINDOW_FIGURE share the largest first method_17687 value here (2.6, 3.0) and
     * the same 1.5 for method_55687. They differ in group and in method_27299 (64 against 48).
     */
    public static final class_1299<NoEscapeEntity> NO_ESCAPE = class_2378.method_10230(
            class_7923.field_41177,
            NO_ESCAPE_ID,
            class_1299.class_1300.method_5903(NoEscapeEntity::new, class_1311.field_6302)
                    .method_17687(2.6F, 3.0F)
                    .method_55687(1.5F)
                    .method_27299(64)
                    .method_27300(1)
                    .method_5905(class_5321.method_29179(class_7924.field_41266, NO_ESCAPE_ID))
    );

    /**
     * WINDOW_FIGURE and DOPPELGANGER are the only types built with class_1311.field_17715; every
     * other type passes field_6302.
     */
    public static final class_1299<WindowFigureEntity> WINDOW_FIGURE = class_2378.method_10230(
            class_7923.field_41177,
            WINDOW_FIGURE_ID,
            class_1299.class_1300.method_5903(WindowFigureEntity::new, class_1311.field_17715)
                    .method_17687(2.6F, 3.0F)
                    .method_55687(1.5F)
                    .method_27299(48)
                    .method_27300(1)
                    .method_5905(class_5321.method_29179(class_7924.field_41266, WINDOW_FIGURE_ID))
    );

    public static final class_1299<LumenEntity> LUMEN = class_2378.method_10230(
            class_7923.field_41177,
            LUMEN_ID,
            class_1299.class_1300.method_5903(LumenEntity::new, class_1311.field_6302)
                    .method_17687(0.65F, 2.1F)
                    .method_55687(1.9F)
                    .method_27299(48)
                    .method_27300(1)
                    .method_5905(class_5321.method_29179(class_7924.field_41266, LUMEN_ID))
    );

    /**
     * MOURNER uses the largest method_27299 value in this class, 96. The remaining values follow
     * the same layout, written more compactly.
     */
    public static final class_1299<MournerEntity> MOURNER = class_2378.method_10230(
            class_7923.field_41177, MOURNER_ID,
            class_1299.class_1300.method_5903(MournerEntity::new, class_1311.field_6302)
                    .method_17687(0.9F, 2.35F).method_55687(2.1F).method_27299(96)
                    .method_27300(1)
                    .method_5905(class_5321.method_29179(class_7924.field_41266, MOURNER_ID)));

    /**
     * WOODEN_HALL_STALKER pairs method_27300(2) with the 48 method_27299 value also used by
     * WINDOW_FIGURE and LUMEN.
     */
    public static final class_1299<WoodenHallStalkerEntity> WOODEN_HALL_STALKER = class_2378.method_10230(
            class_7923.field_41177, WOODEN_HALL_STALKER_ID,
            class_1299.class_1300.method_5903(WoodenHallStalkerEntity::new, class_1311.field_6302)
                    .method_17687(0.8F, 2.4F).method_55687(2.1F).method_27299(48)
                    .method_27300(2)
                    .method_5905(class_5321.method_29179(class_7924.field_41266, WOODEN_HALL_STALKER_ID)));

    public static final class_1299<DoppelgangerEntity> DOPPELGANGER = class_2378.method_10230(
            class_7923.field_41177, DOPPELGANGER_ID,
            class_1299.class_1300.method_5903(DoppelgangerEntity::new, class_1311.field_17715)
                    .method_17687(0.6F, 1.95F).method_55687(1.74F).method_27299(32)
                    .method_27300(1)
                    .method_5905(class_5321.method_29179(class_7924.field_41266, DOPPELGANGER_ID)));

    public static final class_1299<CorruptedSteveEntity> CORRUPTED_STEVE = class_2378.method_10230(
            class_7923.field_41177, CORRUPTED_STEVE_ID,
            class_1299.class_1300.method_5903(CorruptedSteveEntity::new, class_1311.field_6302)
                    .method_17687(0.6F, 1.95F).method_55687(1.74F).method_27299(64)
                    .method_27300(1)
                    .method_5905(class_5321.method_29179(class_7924.field_41266, CORRUPTED_STEVE_ID)));

    /**
     * Private and empty because the class only carries static fields and init().
     */
    private ModEntities() {
    }

    /**
     * Call this during setup. Invoking it loads the class, so every static registration above has
     * finished before the first attribute registration below reads a field.
     */
    public static void init() {
        // Sound setup is started from here, so any caller of ModEntities.init() gets ModSounds
        // initialised first, before any attributes are attached.
        ModSounds.init();

        // Each call pairs a field with the createAttributes() of the class its factory builds. A
        // type added above needs a matching line here, or this method gives it no default
        // attributes.
        FabricDefaultAttributeRegistry.register(STALKER, StalkerEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(WITNESS, WitnessEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(WEATHER_WRAITH, WeatherWraithEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(SKIN_WALKER, SkinWalkerEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(TRUE_SKIN_WALKER, TrueSkinWalkerEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(NO_ESCAPE, NoEscapeEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(WINDOW_FIGURE, WindowFigureEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(LUMEN, LumenEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(MOURNER, MournerEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(WOODEN_HALL_STALKER, WoodenHallStalkerEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(DOPPELGANGER, DoppelgangerEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(CORRUPTED_STEVE, CorruptedSteveEntity.createAttributes());
    }
}
