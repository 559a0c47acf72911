/*
 * Renders a paged guide as a fixed 200×170 panel centred on the screen, with two arrow buttons
 * that step through a constant list of six text pages and a page counter below the text. The only
 * state is the current page index, which the buttons keep within the list bounds and the draw
 * method uses to pick the lines.
 */
package com.lannorix.client.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class FieldGuideScreen extends class_437 {
    /**
     * Each inner list is one page, drawn one string per row, and the § formatting codes in some
     * rows are passed to the draw call unchanged. The longest pages have eight rows, the last
     * drawn at top + 16 + 7 × 15 = top + 121, above the counter at top + 150.
     */
    private static final List<List<String>> PAGES = List.of(
            List.of(
                    "SHATTERED REALM",
                    "Field Guide",
                    "",
                    "Items and blocks recovered",
                    "from places that should not",
                    "exist."
            ),
            List.of(
                    "RETURN TALISMAN",
                    "",
                    "Use in any modded dimension",
                    "to return to your Overworld",
                    "bed or world spawn.",
                    "",
                    "It does nothing in vanilla",
                    "dimensions."
            ),
            List.of(
                    "VOID BLOCK",
                    "",
                    "A dangerous unstable block.",
                    "Breaking it can pull you into",
                    "a different place. Do not use",
                    "it near anything important.",
                    "",
                    "§kIf it starts moving, stop.§r"
            ),
            List.of(
                    "§kFLESH / SINEW BLOCKS§r",
                    "",
                    "§kUnsettling building materials.§r",
                    "They are decorative, but they",
                    "§kusually mean an anomaly has§r",
                    "already been nearby."
            ),
            List.of(
                    "ANOMALIES",
                    "",
                    "Most events are harmless clues.",
                    "Listen for directional spawn",
                    "sounds. Keep your talisman.",
                    "",
                    "Some events only happen when",
                    "§kthe world is quiet.§r"
            ),
            List.of(
                    "DIMENSIONS",
                    "",
                    "Use /shattered dimension ...",
                    "to investigate a realm.",
                    "",
                    "§kNot all of them are empty.§r"
            )
    );

    /**
     * Zero-based index into PAGES; it starts at 0 and the button handlers keep it in
     * 0..PAGES.size() - 1, so PAGES.get(page) in the draw method stays in range.
     */
    private int page;

    public FieldGuideScreen() {
        super(class_2561.method_43470("Shattered Realm Field Guide"));
    }

    @Override
    protected void method_25426() {
        // Both buttons are 20×20 and sit 34 pixels above the bottom edge, lined up with the
        // panel's left edge (centre - 100) and right edge (centre + 80 + 20).
        method_37063(class_4185.method_46430(class_2561.method_43470("<"), b -> {
            if (page > 0) page--;
        }).method_46434(field_22789 / 2 - 100, field_22790 - 34, 20, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470(">"), b -> {
            if (page < PAGES.size() - 1) page++;
        }).method_46434(field_22789 / 2 + 80, field_22790 - 34, 20, 20).method_46431());
    }

    @Override
    @SuppressWarnings("null")
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Calls the superclass version directly, because this class's own method_25420 is empty.
        super.method_25420(context, mouseX, mouseY, delta);
        final int left = field_22789 / 2 - 100;
        final int top = field_22790 / 2 - 85;
        // An outer fill and then a second fill inset by 3 pixels on every side leave a 3-pixel
        // border in the first colour.
        context.method_25294(left, top, left + 200, top + 170, 0xFFE4D1A4);
        context.method_25294(left + 3, top + 3, left + 197, top + 167, 0xFFF2E4BE);
        final List<String> lines = PAGES.get(page);
        for (int i = 0; i < lines.size(); i++) {
            context.method_51433(field_22793, lines.get(i), left + 14, top + 16 + i * 15, 0xFF342417, false);
        }
        context.method_51433(field_22793, (page + 1) + " / " + PAGES.size(), left + 82, top + 150, 0xFF6A5037, false);
        // Called after the panel and text, so whatever the base method draws sits on top of them.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // The screen background is drawn at the start of method_25394, beneath the panel.
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
