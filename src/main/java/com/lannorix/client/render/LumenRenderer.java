/*
 * Renders the Lumen entity as a player-shaped model with a fixed texture. It reports a fixed light
 * level of 15 for both light values, whatever the entity's position. Both inherited shadow-related
 * fields are set to zero.
 */
package com.lannorix.client.render;

import com.lannorix.LannoRix;
import com.lannorix.entity.LumenEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10034;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_922;

@Environment(EnvType.CLIENT)
public final class LumenRenderer extends class_922<LumenEntity, class_10034, class_572<class_10034>> {
    private static final class_2960 TEXTURE = LannoRix.id("textures/entity/lumen.png");
    private static final float SCALE = 1.0F;

    public LumenRenderer(class_5617.class_5618 context) {
        // Passes 0.0F to the superclass, and the constructor below also zeroes the two inherited
        // fields.
        super(context, new class_572(context.method_32167(class_5602.field_27638)), 0.0F);
        this.field_4673 = 0.0F;
        this.field_4672 = 0.0F;
    }

    /**
     * Uses the plain base state, since this renderer needs no extra per-frame data.
     */
    @Override
    public class_10034 method_55269() {
        return new class_10034();
    }

    @Override
    public class_2960 method_3885(class_10034 state) {
        return TEXTURE;
    }

    @Override
    protected int method_24087(LumenEntity entity, class_2338 pos) {
        // Both light queries return 15 for any position, so the entity's lighting does not follow
        // its surroundings.
        return 15;
    }

    @Override
    protected int method_27950(LumenEntity entity, class_2338 pos) {
        return 15;
    }

    @Override
    protected void method_4042(class_10034 state, class_4587 poseStack) {
        // SCALE is 1, so this leaves the model unchanged unless the constant is edited.
        poseStack.method_22905(SCALE, SCALE, SCALE);
    }

    @Override
    protected boolean method_4055(LumenEntity entity, double squaredDistanceToCamera) {
        // Answers false for every entity and distance.
        return false;
    }
}
