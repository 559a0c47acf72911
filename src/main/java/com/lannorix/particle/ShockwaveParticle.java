/*
 * Client-only particle that tracks a radius growing from zero to maxRadius while fading out. Each
 * tick zeroes field_3852, field_3869 and field_3850 before the base update. At render time,
 * method_3074 derives size and alpha from the age plus the partial tick, then writes the channel
 * fields and field_3841. Provider fixes the radius at 4.0 and the growth at 0.1 for every spawn.
 */
package com.lannorix.particle;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4184;
import net.minecraft.class_4588;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

@Environment(EnvType.CLIENT)
public class ShockwaveParticle extends class_703 {
    private final float maxRadius;
    private final float growthRate;
    private final class_4002 sprites;

    public ShockwaveParticle(class_638 level, double x, double y, double z, double xa, double ya, double za, class_4002 spriteSet, float maxRadius, float growthRate) {
        super(level, x, y, z, xa, ya, za);
        this.sprites = spriteSet;
        this.maxRadius = maxRadius;
        this.growthRate = growthRate;

        // Calculate lifetime based on maxRadius and growthRate
        // This ensures ticks * growthRate reaches maxRadius
        this.field_3847 = (int) (maxRadius / growthRate) + 10; // +10 ticks for extra fade out

        this.method_3080(1.0F, 1.0F); // Base size
        this.field_3862 = false;
    }

    @Override
    public void method_3070() {
        this.field_3852 = 0.0;
        this.field_3869 = 0.0;
        this.field_3850 = 0.0;
        super.method_3070();
    }

    public void method_3074(class_4588 buffer, class_4184 camera, float partialTicks) {
        // Calculate size based on age
        float age = this.field_3866 + partialTicks;
        // With the defaults, at age 20.5 the size is 2.05, and from age 40 on the clamp below
        // holds it at 4.0.
        float size = age * this.growthRate;

        // Calculate alpha (fade out) based on age relative to lifetime
        float alpha = 1.0F - (age / this.field_3847);

        if (size > this.maxRadius) {
            size = this.maxRadius;
        }

        if (alpha < 0.0F) {
            alpha = 0.0F;
        }

        // The channel values 1, 0 and 0 are forced on every render call, alongside the fading
        // field_3841.
        this.field_3861 = 1.0F;
        this.field_3842 = 0.0F;
        this.field_3859 = 0.0F;
        this.field_3841 = alpha;
    }

    public class_1058 getSprite() {
        // method_18138 chooses from the sprite set using both the current age and the lifetime.
        return this.sprites.method_18138(this.field_3866, this.field_3847);
    }

    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    @Environment(EnvType.CLIENT)
    public static class Provider implements class_707<class_2400> {
        private final class_4002 sprites;

        public Provider(class_4002 spriteSet) {
            this.sprites = spriteSet;
        }

        @Override
        public class_703 method_3090(class_2400 type, class_638 level, double x, double y, double z, double xa, double ya, double za) {
            // Defaults: Max Radius 4.0, Growth Rate 0.1
            return new ShockwaveParticle(level, x, y, z, xa, ya, za, this.sprites, 4.0F, 0.1F);
        }
    }
}
