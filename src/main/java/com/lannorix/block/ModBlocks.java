/*
 * Registers the mod's blocks, a block item for each, and two stand-alone items into the game
 * registries while the class's static fields are initialized. Each block gets a key from blockKey,
 * which is also set on its properties before the block is constructed. registerBlockItem then
 * registers an item under the matching item key. Settings either start as a copy of another
 * block's settings or are created fresh. Because static fields run in textual order, each key must
 * be declared above the block that uses it, and each block above its item. Nothing is registered
 * until something loads the class, which init does.
 */
package com.lannorix.block;

import com.lannorix.LannoRix;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class ModBlocks {
    /**
     * Moving either key below the block field would leave it null when registration runs.
     */
    private static final class_5321<class_2248> VOID_BLOCK_KEY = blockKey("void_block");
    private static final class_5321<class_1792> VOID_BLOCK_ITEM_KEY = itemKey("void_block");
    /**
     * Starts from a copy of another block's settings; the two-argument call then puts 1.5 and 6.0
     * in place of the copied values.
     */
    public static final class_2248 VOID_BLOCK = class_2378.method_39197(class_7923.field_41175, VOID_BLOCK_KEY, new VoidBlock(class_4970.class_2251.method_9630(class_2246.field_10340)
            .method_63500(VOID_BLOCK_KEY)
            .method_9629(1.5F, 6.0F)));
    /**
     * Reads VOID_BLOCK, which is already registered because it is declared one field above.
     */
    public static final class_1747 VOID_BLOCK_ITEM = registerBlockItem("void_block", VOID_BLOCK, VOID_BLOCK_ITEM_KEY);

    private static final class_5321<class_2248> FLESH_BLOCK_KEY = blockKey("flesh_block");
    private static final class_5321<class_1792> FLESH_BLOCK_ITEM_KEY = itemKey("flesh_block");
    /**
     * Same pattern as the void block, with 0.8 and 1.0 replacing the copied values.
     */
    public static final class_2248 FLESH_BLOCK = class_2378.method_39197(class_7923.field_41175, FLESH_BLOCK_KEY, new class_2248(class_4970.class_2251.method_9630(class_2246.field_10541)
            .method_63500(FLESH_BLOCK_KEY)
            .method_9629(0.8F, 1.0F)));
    public static final class_1747 FLESH_BLOCK_ITEM = registerBlockItem("flesh_block", FLESH_BLOCK, FLESH_BLOCK_ITEM_KEY);

    private static final class_5321<class_2248> SINEW_BLOCK_KEY = blockKey("sinew_block");
    private static final class_5321<class_1792> SINEW_BLOCK_ITEM_KEY = itemKey("sinew_block");
    /**
     * Copied settings with 1.2 and 3.0 replacing the copied values.
     */
    public static final class_2248 SINEW_BLOCK = class_2378.method_39197(class_7923.field_41175, SINEW_BLOCK_KEY, new class_2248(class_4970.class_2251.method_9630(class_2246.field_9986)
            .method_63500(SINEW_BLOCK_KEY)
            .method_9629(1.2F, 3.0F)));
    public static final class_1747 SINEW_BLOCK_ITEM = registerBlockItem("sinew_block", SINEW_BLOCK, SINEW_BLOCK_ITEM_KEY);

    private static final class_5321<class_2248> STERILE_DIRT_KEY = blockKey("sterile_dirt");
    private static final class_5321<class_1792> STERILE_DIRT_ITEM_KEY = itemKey("sterile_dirt");
    /**
     * Keeps the copied settings unchanged apart from its own key.
     */
    public static final class_2248 STERILE_DIRT = class_2378.method_39197(class_7923.field_41175, STERILE_DIRT_KEY, new class_2248(class_4970.class_2251.method_9630(class_2246.field_10566)
            .method_63500(STERILE_DIRT_KEY)));
    public static final class_1747 STERILE_DIRT_ITEM = registerBlockItem("sterile_dirt", STERILE_DIRT, STERILE_DIRT_ITEM_KEY);

    private static final class_5321<class_2248> CORRUPTED_CARPET_KEY = blockKey("corrupted_carpet");
    private static final class_5321<class_1792> CORRUPTED_CARPET_ITEM_KEY = itemKey("corrupted_carpet");
    /**
     * Built from fresh settings rather than a copy, with a light function that returns 15 for
     * every state. Because CorruptedCarpetBlock extends CorruptedPortalBlock, its constructor
     * still adds the portal's settings on top, so touching the carpet also teleports.
     */
    public static final class_2248 CORRUPTED_CARPET = class_2378.method_39197(class_7923.field_41175, CORRUPTED_CARPET_KEY, new CorruptedCarpetBlock(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_15979)
            .method_51371()
            .method_9632(0.1F)
            .method_9626(class_2498.field_11543)
            .method_9631(state -> 15)
            .method_63500(CORRUPTED_CARPET_KEY)));
    public static final class_1747 CORRUPTED_CARPET_ITEM = registerBlockItem("corrupted_carpet", CORRUPTED_CARPET, CORRUPTED_CARPET_ITEM_KEY);

    private static final class_5321<class_2248> STATIC_SCREEN_KEY = blockKey("static_screen");
    private static final class_5321<class_1792> STATIC_SCREEN_ITEM_KEY = itemKey("static_screen");
    /**
     * A plain CorruptedPortalBlock with copied settings, one strength value of 0.4 and light 15
     * for every state, so it teleports on contact like the carpet.
     */
    public static final class_2248 STATIC_SCREEN = class_2378.method_39197(class_7923.field_41175, STATIC_SCREEN_KEY, new CorruptedPortalBlock(class_4970.class_2251.method_9630(class_2246.field_10146)
            .method_63500(STATIC_SCREEN_KEY)
            .method_9632(0.4F)
            .method_9631(state -> 15)));
    public static final class_1747 STATIC_SCREEN_ITEM = registerBlockItem("static_screen", STATIC_SCREEN, STATIC_SCREEN_ITEM_KEY);

    private static final class_5321<class_1792> RETURN_TALISMAN_KEY = itemKey("return_talisman");
    /**
     * The talisman and the guide have no block, are registered directly in the item registry, and
     * stack only to 1.
     */
    public static final class_1792 RETURN_TALISMAN = class_2378.method_39197(class_7923.field_41178, RETURN_TALISMAN_KEY,
            new ReturnTalismanItem(new class_1792.class_1793().method_63686(RETURN_TALISMAN_KEY).method_7889(1)));

    private static final class_5321<class_1792> FIELD_GUIDE_KEY = itemKey("field_guide");
    public static final class_1792 FIELD_GUIDE = class_2378.method_39197(class_7923.field_41178, FIELD_GUIDE_KEY,
            new FieldGuideItem(new class_1792.class_1793().method_63686(FIELD_GUIDE_KEY).method_7889(1)));

    /**
     * Both helpers go through LannoRix.id, so a block key and an item key with the same path
     * differ only by registry.
     */
    private static class_5321<class_2248> blockKey(String id) {
        return class_5321.method_29179(class_7924.field_41254, LannoRix.id(id));
    }

    private static class_5321<class_1792> itemKey(String id) {
        return class_5321.method_29179(class_7924.field_41197, LannoRix.id(id));
    }

    /**
     * The item's properties carry the same key it is registered under, just as each block's
     * properties carry its block key.
     */
    private static class_1747 registerBlockItem(String id, class_2248 block, class_5321<class_1792> itemKey) {
        return class_2378.method_39197(class_7923.field_41178, itemKey,
                new class_1747(block, new class_1792.class_1793().method_63686(itemKey).method_63685()));
    }

    private ModBlocks() {
    }

    /**
     * Called during mod init to force class loading.
     * Static initializers above handle the actual registration.
     */
    public static void init() {
        LannoRix.LOGGER.info("Registered Shattered Realm blocks and block items");
    }
}
