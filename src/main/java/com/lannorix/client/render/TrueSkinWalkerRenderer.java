/*
 * Draws TrueSkinWalkerEntity with a TrueSkinWalkerModel baked from its layer key, one fixed
 * texture and a 1.0 shadow radius. method_55269 creates the state object. method_62355 fills it
 * from the entity each frame, including the climbing and chasing flags the model uses to pick an
 * animation. method_4042 scales the drawing 3.375 times on every axis.
 */
package com.lannorix.client.render;

import com.lannorix.LannoRix;
import com.lannorix.entity.TrueSkinWalkerEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_922;

@Environment(EnvType.CLIENT)
public final class TrueSkinWalkerRenderer extends class_922<TrueSkinWalkerEntity, TrueSkinWalkerRenderState, TrueSkinWalkerModel> {
    private static final class_2960 TEXTURE = LannoRix.id("textures/entity/true_skinwalker.png");

    public TrueSkinWalkerRenderer(class_5617.class_5618 context) {
        super(context, new TrueSkinWalkerModel(context.method_32167(TrueSkinWalkerModel.LAYER_LOCATION)), 1.0F);
    }

    @Override
    public class_2960 method_3885(TrueSkinWalkerRenderState state) {
        return TEXTURE;
    }

    protected void method_4042(TrueSkinWalkerRenderState state, class_4587 poseStack) {
        // 3.375 is 1.5 cubed. The 29-unit model draws as 29 × 3.375 ≈ 97.9 units tall.
        poseStack.method_22905(3.375F, 3.375F, 3.375F);
    }

    protected boolean method_4055(TrueSkinWalkerEntity entity, double squaredDistanceToCamera) {
        // Returns false for every entity and distance, so no label is drawn.
        return false;
    }

    public TrueSkinWalkerRenderState method_55269() {
        return new TrueSkinWalkerRenderState();
    }

    public void method_62355(TrueSkinWalkerEntity entity, TrueSkinWalkerRenderState state, float partialTick) {
        // Runs first so the base state fields are filled before the extras below.
        super.method_62355(entity, state, partialTick);
        state.animationTime = (float)entity.field_6012 + partialTick;
        state.walkSpeed = entity.field_42108.method_48570(partialTick);
        state.bodyRot = entity.field_6283;
        // Head yaw relative to body yaw. For example, a head at 30 and a body at 10 give 20.
        state.yRot = entity.field_6241 - entity.field_6283;
        state.xRot = entity.method_61414(partialTick);
        state.walkAnimationPos = entity.field_42108.method_48572(partialTick);
        state.walkAnimationSpeed = entity.field_42108.method_48570(partialTick);
        state.climbingOut = entity.isClimbingOut();
        state.chasing = entity.isChasing();
        // Reset to 0 when not climbing so the state never keeps an old value. The clock is the
        // entity's age, not the time since climbing began.
        if (entity.isClimbingOut()) {
            state.climbOutAnimationTime = (float)entity.field_6012 + partialTick;
        } else {
            state.climbOutAnimationTime = 0.0F;
        }

    }
}
