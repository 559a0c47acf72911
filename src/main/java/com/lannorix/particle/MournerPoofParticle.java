/*
 * Client-only sprite particle for MOURNER_POOF with a random lifetime and a random field_17867,
 * set once in the constructor. Each tick after the base update, it passes its sprite set to
 * method_18142 again and fades field_3841 linearly from 0.82 toward zero as age approaches
 * lifetime. Provider keeps the sprite set it is given and builds one particle per spawn from the
 * supplied position and speeds.
 */
package com.lannorix.particle;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_707;

@Environment(EnvType.CLIENT)
public final class MournerPoofParticle extends class_4003 {
    private final class_4002 sprites;

    private MournerPoofParticle(
        final class_638 level,
        final double x,
        final double y,
        final double z,
        final double xSpeed,
        final double ySpeed,
        final double zSpeed,
        final class_4002 sprites
    ) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        this.sprites = sprites;
        // method_43048(9) yields 0 to 8, so the lifetime falls between 18 and 26 ticks.
        this.field_3847 = 18 + this.field_3840.method_43048(9);
        this.field_3844 = 0.0F;
        this.field_28786 = 0.88F;
        // method_43057 yields a float in [0, 1), which puts field_17867 between 0.32 and just
        // under 0.50.
        this.field_17867 = 0.32F + this.field_3840.method_43057() * 0.18F;
        this.field_3861 = 0.23F;
        this.field_3842 = 0.23F;
        this.field_3859 = 0.25F;
        this.field_3841 = 0.82F;
        this.field_3862 = false;
        this.method_18142(sprites);
    }

    @Override
    public void method_3070() {
        super.method_3070();
        // Skipped once the superclass tick has set field_3843.
        if (!this.field_3843) {
            this.method_18142(this.sprites);
            // The float cast prevents integer division, which would give 0 for every age below the
            // lifetime. With a lifetime of 20, at age 10 the value is 0.82 * (1 - 10/20) = 0.41.
            this.field_3841 = 0.82F * (1.0F - (float) this.field_3866 / this.field_3847);
        }
    }

    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    @Environment(EnvType.CLIENT)
    public static final class Provider implements class_707<class_2400> {
        private final class_4002 sprites;

        public Provider(final class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public MournerPoofParticle method_3090(
            final class_2400 type,
            final class_638 level,
            final double x,
            final double y,
            final double z,
            final double xSpeed,
            final double ySpeed,
            final double zSpeed
        ) {
            return new MournerPoofParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, this.sprites);
        }
    }
}
