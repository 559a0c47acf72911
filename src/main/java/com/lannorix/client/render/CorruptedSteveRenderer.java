/*
 * Renders the corrupted Steve entity with CorruptedSteveModel and a single fixed texture. Each
 * frame, method_62355 copies the entity's ages, rotations, walk animation and behaviour flags into
 * a CorruptedSteveRenderState. Interpolating with partialTick gives smooth values between ticks.
 */
package com.lannorix.client.render;

import com.lannorix.LannoRix;
import com.lannorix.client.model.CorruptedSteveModel;
import com.lannorix.entity.CorruptedSteveEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_922;

@Environment(EnvType.CLIENT)
public final class CorruptedSteveRenderer extends class_922<CorruptedSteveEntity, CorruptedSteveRenderState, CorruptedSteveModel> {
    private static final class_2960 TEXTURE = LannoRix.id("textures/entity/corruptedsteve.png");

    public CorruptedSteveRenderer(class_5617.class_5618 context) {
        // The model is baked from the layer registered under CorruptedSteveModel.LAYER_LOCATION.
        super(context, new CorruptedSteveModel(context.method_32167(CorruptedSteveModel.LAYER_LOCATION)), 0.5F);
    }

    @Override
    protected void method_4042(CorruptedSteveRenderState state, class_4587 poseStack) {
        // A scale of 1 on every axis leaves the model at its modelled size. Change these factors
        // to resize the entity.
        poseStack.method_22905(1.0F, 1.0F, 1.0F);
    }

    @Override
    protected boolean method_4055(CorruptedSteveEntity entity, double squaredDistanceToCamera) {
        // Answers false for every entity and distance.
        return false;
    }

    @Override
    public CorruptedSteveRenderState method_55269() {
        return new CorruptedSteveRenderState();
    }

    @Override
    public void method_62355(CorruptedSteveEntity entity, CorruptedSteveRenderState state, float partialTick) {
        super.method_62355(entity, state, partialTick);
        // Adds the partial tick to the entity's tick counter to get a smooth clock. For example,
        // 40 ticks with partialTick 0.25 gives 40.25.
        state.animationTime = entity.field_6012 + partialTick;
        // walkSpeed and walkAnimationSpeed below get the same value from the same call.
        state.walkSpeed = entity.field_42108.method_48570(partialTick);
        state.bodyRot = class_3532.method_17821(partialTick, entity.field_6220, entity.field_6283);
        // Head yaw is stored relative to the body and wrapped into -180 to 180. For example, a
        // head at 170 and a body at -170 give 340, which wraps to -20.
        state.yRot = class_3532.method_15393(class_3532.method_17821(partialTick, entity.field_6259, entity.field_6241) - state.bodyRot);
        state.xRot = entity.method_61414(partialTick);
        state.walkAnimationPos = entity.field_42108.method_48572(partialTick);
        state.walkAnimationSpeed = entity.field_42108.method_48570(partialTick);
        
        state.noticed = entity.isNoticed();
        state.chasing = entity.isChasing();
        state.torturing = entity.isTorturing();
        state.running = entity.isRunning();
        
        // This is not time since the entity was noticed: it is the absolute age clock, zeroed
        // while the flag is off.
        if (state.noticed) {
            state.noticedAnimationTime = entity.field_6012 + partialTick;
        } else {
            state.noticedAnimationTime = 0.0F;
        }
        
        if (state.torturing) {
            state.tortureAnimationTime = entity.field_6012 + partialTick;
        } else {
            state.tortureAnimationTime = 0.0F;
        }
        // Sets the inherited time field to the same age-plus-partial value as animationTime.
        state.field_53328 = entity.field_6012 + partialTick;
    }

    @Override
    public class_2960 method_3885(CorruptedSteveRenderState state) {
        return TEXTURE;
    }
}
