/*
 * Shows a darkened credits screen with four centred lines of text and a Continue button. The
 * button closes the screen by passing null to method_1507 on the client. The text is drawn before
 * super, so the button renders above it.
 */
package com.lannorix.client.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class CreditsScreen extends class_437 {
    public CreditsScreen() {
        super(class_2561.method_43470("Credits"));
    }

    @Override
    protected void method_25426() {
        // The button is 100 wide, centred on centerX, at centerY plus 54, below the last text line
        // at centerY plus 10.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Continue"), button -> {
            class_310.method_1551().method_1507(null);
        }).method_46434(this.field_22789 / 2 - 50, this.field_22790 / 2 + 54, 100, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xD9000000);
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        graphics.method_27534(this.field_22793, class_2561.method_43470("Credits"), centerX, centerY - 54, 0xFFFFFFFF);
        graphics.method_27534(this.field_22793, class_2561.method_43470("Credits to The Broken Script for the idea of the fog,"), centerX, centerY - 22, 0xFFD0D0D0);
        graphics.method_27534(this.field_22793, class_2561.method_43470("credits to any other mod i (QUILLFEN) accidentally copied or took reference of"), centerX, centerY - 6, 0xFFD0D0D0);
        // The section-sign codes apply a formatting style to this line's text and reset it at the
        // end.
        graphics.method_27534(this.field_22793, class_2561.method_43470("\u00a7kcredits to whatever else is lurking in here\u00a7r"), centerX, centerY + 10, 0xFFD0D0D0);

        super.method_25394(graphics, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        // Returns true unconditionally, the same as CommandWarningScreen.
        return true;
    }
}
