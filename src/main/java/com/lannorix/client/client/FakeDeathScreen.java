/*
 * Shows a death-style screen whose message, title, score line and button labels carry the
 * class_124.field_1051 formatting, with every button disabled and mouse clicks refused. Ticks
 * re-apply the score and button changes and, once, spawn smoke around the local player.
 * finishFakeDeath ends the effect: it ends the tilt, closes the screen if it is still current,
 * then applies an effect, starts the aftermath and plays a sound.
 */
package com.lannorix.client.client;

import com.lannorix.client.mixin.DeathScreenAccessor;
import com.lannorix.client.mixin.ScreenTitleAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_364;
import net.minecraft.class_418;
import net.minecraft.class_4185;
import net.minecraft.class_5819;

@Environment(EnvType.CLIENT)
public final class FakeDeathScreen extends class_418 {
    private static final String FAKE_DEATH_MESSAGE = "You died.";
    /**
     * Counts method_25393 calls on this screen; smokeTriggered keeps the smoke to one burst while
     * this count keeps rising past 20.
     */
    private int fakeDeathTicks = 0;
    private boolean smokeTriggered = false;

    public FakeDeathScreen() {
        super(obfuscated(FAKE_DEATH_MESSAGE), false);
        ((ScreenTitleAccessor) (Object) this).lannorix$setTitle(obfuscated("You died!"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        ((DeathScreenAccessor) (Object) this).lannorix$setDeathScore(obfuscated("Score: 0"));
        disableAndObfuscateButtons();
    }

    @Override
    public void method_25393() {
        fakeDeathTicks++;
        ((DeathScreenAccessor) (Object) this).lannorix$setDeathScore(obfuscated("Score: 0"));
        // Repeated every tick as well as at init, so a button that becomes a child later is still
        // disabled and relabelled within one tick.
        disableAndObfuscateButtons();

        // The burst lands on the twentieth tick: ticks 1 to 19 skip, tick 20 sets the flag and
        // spawns, and tick 21 onward skips.
        if (fakeDeathTicks >= 20 && !smokeTriggered) {
            smokeTriggered = true;
            spawnDeathSmoke();
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Returns false without calling super, so clicks are not passed on to the buttons or any
        // other child.
        return false;
    }

    public void finishFakeDeath() {
        LannoRixTheEndClient.endFakeDeathTilt();
        final class_310 client = class_310.method_1551();
        if (client.field_1755 == this) {
            client.method_1507(null);
        }

        // The tilt is ended and the screen closed before this check, so those two steps happen
        // even with no player or world; the effect, aftermath and sound do not.
        if (client.field_1724 == null || client.field_1687 == null) {
            return;
        }

        client.field_1724.method_6092(new class_1293(class_1294.field_5919, 100, 0, false, false, true));
        LannoRixTheEndClient.beginFakeDeathAftermath();
        client.field_1687.method_8486(
                client.field_1724.method_23317(),
                client.field_1724.method_23318(),
                client.field_1724.method_23321(),
                class_3417.field_14792,
                class_3419.field_15251,
                1.0F,
                1.0F,
                false
        );
    }

    @SuppressWarnings("null")
    private void spawnDeathSmoke() {
        final class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null) {
            return;
        }

        final double x = client.field_1724.method_23317();
        final double y = client.field_1724.method_23318() + 0.8D;
        final double z = client.field_1724.method_23321();
        final class_5819 random = client.field_1687.field_9229;

        // Forty particles start 0.8 above the player's y, spread up to 0.6 either side in x and z
        // and up to 1.5 upward, drifting up to 0.06 sideways and 0.16 upward.
        for (int i = 0; i < 40; i++) {
            final double offsetX = (random.method_43058() - 0.5D) * 1.2D;
            final double offsetY = random.method_43058() * 1.5D;
            final double offsetZ = (random.method_43058() - 0.5D) * 1.2D;
            final double velocityX = (random.method_43058() - 0.5D) * 0.12D;
            final double velocityY = random.method_43058() * 0.16D;
            final double velocityZ = (random.method_43058() - 0.5D) * 0.12D;
            client.field_1687.method_8406(class_2398.field_11203, x + offsetX, y + offsetY, z + offsetZ, velocityX, velocityY, velocityZ);
        }

        for (int i = 0; i < 10; i++) {
            final double offsetX = (random.method_43058() - 0.5D) * 0.9D;
            final double offsetY = random.method_43058() * 1.2D;
            final double offsetZ = (random.method_43058() - 0.5D) * 0.9D;
            final double velocityX = (random.method_43058() - 0.5D) * 0.05D;
            final double velocityY = 0.03D + random.method_43058() * 0.08D;
            final double velocityZ = (random.method_43058() - 0.5D) * 0.05D;
        }
    }

    private void disableAndObfuscateButtons() {
        for (final class_364 child : method_25396()) {
            if (child instanceof class_4185 deathButton) {
                deathButton.field_22763 = false;
                // The label is rebuilt from its plain string on each call rather than wrapped
                // around the old text object, so repeated ticks do not nest the formatting.
                deathButton.method_25355(obfuscated(deathButton.method_25369().getString()));
            }
        }
    }

    private static class_2561 obfuscated(String text) {
        return class_2561.method_43470(text).method_27692(class_124.field_1051);
    }
}
