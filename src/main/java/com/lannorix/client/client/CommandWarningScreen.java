/*
 * Shows a modal warning panel with two buttons. Each sends a CommandWarningAckPayload (true for
 * acknowledge, false for keep) and then replaces this screen with CreditsScreen. method_25426
 * places the buttons relative to the screen centre. method_25394 draws the dim backdrop, the text
 * panel and a second panel to its right, then calls super last.
 */
package com.lannorix.client.client;

import com.lannorix.theend.network.CommandWarningAckPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Full-screen warning for the command restriction system:
 * - Title: COMMAND WARNING
 * - Two buttons:
 *     - "Acknowledge Warning" -> sends ack=true
 *     - "Keep Restrictions Active" -> sends ack=false
 *   Both then open the credits screen.
 * - Right side panel showing an empty inventory.
 */
@Environment(EnvType.CLIENT)
public final class CommandWarningScreen extends class_437 {
    /**
     * The panel is centred on the screen. On an 854 by 480 screen, left is 427 minus 125, which is
     * 302, and top is 240 minus 90, which is 150.
     */
    private static final int PANEL_WIDTH = 250;
    private static final int PANEL_HEIGHT = 180;

    public CommandWarningScreen() {
        super(class_2561.method_43470("Command Warning"));
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        // Acknowledge / Keep active buttons - these send the ack payload
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Acknowledge Warning"), button -> {
            // The payload is sent before the screen switch, and both buttons follow this same
            // send-then-switch order.
            ClientPlayNetworking.send(new CommandWarningAckPayload(true));
            // Show credits afterwards
            this.field_22787.method_1507(new CreditsScreen());
        }).method_46434(centerX - 110, centerY + 60, 220, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Keep Restrictions Active"), button -> {
            // Keep restrictions active; send ack=false
            ClientPlayNetworking.send(new CommandWarningAckPayload(false));
            this.field_22787.method_1507(new CreditsScreen());
        }).method_46434(centerX - 110, centerY + 85, 220, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        int left = centerX - PANEL_WIDTH / 2;
        int top = centerY - PANEL_HEIGHT / 2;

        // Background dim
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xCC000000);

        // Frame
        graphics.method_25294(left, top, left + PANEL_WIDTH, top + PANEL_HEIGHT, 0xFF1A1A1A);
        // A fill inset by 2 pixels over the outer fill leaves a 2-pixel border in the darker
        // colour.
        graphics.method_25294(left + 2, top + 2, left + PANEL_WIDTH - 2, top + PANEL_HEIGHT - 2, 0xFF2A2A2A);

        // Title
        graphics.method_51433(this.field_22793, "\u26a0 COMMAND WARNING", left + 15, top + 15, 0xFFFF5555, false);

        String[] warningLines = {
            "This warning is only for the command restriction system.",
            "Pressing 'Acknowledge Warning' accepts the notice and clears",
            "the active restriction state for your account.",
            "",
            "This is per-player and works for cracked/offline accounts.",
            "",
            "Press 'Acknowledge Warning' to continue."
        };
        int y = top + 40;
        // Seven lines sit 12 pixels apart from top plus 40, so the last one is at top plus 112.
        // The empty strings just leave blank rows.
        for (int i = 0; i < warningLines.length; i++) {
            graphics.method_51433(this.field_22793, warningLines[i], left + 15, y + i * 12, 0xFFAAAAAA, false);
        }

        // Right inventory panel
        int invLeft = left + PANEL_WIDTH + 10;
        // The inventory panel starts 10 pixels right of the main panel and shares its top and
        // height. Its content is fixed text, not read from any inventory.
        int invTop = top;
        int invWidth = 100;
        int invHeight = PANEL_HEIGHT;
        graphics.method_25294(invLeft, invTop, invLeft + invWidth, invTop + invHeight, 0xFF1A1A1A);
        graphics.method_25294(invLeft + 2, invTop + 2, invLeft + invWidth - 2, invTop + invHeight - 2, 0xFF0A0A0A);
        graphics.method_51433(this.field_22793, "INVENTORY", invLeft + 10, invTop + 10, 0xFF666666, false);
        graphics.method_51433(this.field_22793, "[EMPTY]", invLeft + 25, invTop + invHeight / 2, 0xFF444444, false);

        // This is called after the custom drawing so the added buttons paint over the panels.
        super.method_25394(graphics, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        // Returns true unconditionally, just as CreditsScreen does.
        return true;
    }
}
