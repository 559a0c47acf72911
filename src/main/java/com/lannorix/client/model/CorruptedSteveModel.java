package com.lannorix.client.model;

import com.lannorix.LannoRix;
import com.lannorix.client.render.CorruptedSteveAnimation;
import com.lannorix.client.render.CorruptedSteveRenderState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11509;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_583;
import net.minecraft.class_630;

/**
 * Player-shaped model for the Corrupted Steve. The six part names are the bones that
 * CorruptedSteveAnimation animates, so renaming a part means changing the animations too.
 */
@Environment(EnvType.CLIENT)
public final class CorruptedSteveModel extends class_583<CorruptedSteveRenderState> {
    /**
     * Registered in LannoRixClient and baked by CorruptedSteveRenderer under this same key.
     */
    public static final class_5601 LAYER_LOCATION = new class_5601(LannoRix.id("corrupted_steve"), "main");

    private final class_630 head;
    private final class_11509 runAnimation;
    private final class_11509 idleAnimation;
    private final class_11509 tortureAnimation;
    private final class_11509 noticedAnimation;

    public CorruptedSteveModel(class_630 root) {
        super(root);
        this.head = root.method_32086("head");
        // The animations are bound to the whole part tree, where the six bones are direct
        // children of the root.
        this.runAnimation = CorruptedSteveAnimation.run.method_71979(root);
        this.idleAnimation = CorruptedSteveAnimation.idle.method_71979(root);
        this.tortureAnimation = CorruptedSteveAnimation.torture.method_71979(root);
        this.noticedAnimation = CorruptedSteveAnimation.noticed.method_71979(root);
    }

    public static class_5607 createBodyLayer() {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();
        // Pivot y=0 is the neck and y=24 the ground: the 12-long legs hang from y=12, the 12-long
        // body and the arms (pivots 2 lower, at the shoulders) hang from the neck, and the 8-high
        // head sits on top of it.
        root.method_32117("head", class_5606.method_32108().method_32101(0, 0)
                .method_32098(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, 0.0F, 0.0F));
        root.method_32117("body", class_5606.method_32108().method_32101(16, 16)
                .method_32098(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, 0.0F, 0.0F));
        root.method_32117("right_arm", class_5606.method_32108().method_32101(40, 16)
                .method_32098(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new class_5605(0.0F)), class_5603.method_32090(-5.0F, 2.0F, 0.0F));
        root.method_32117("left_arm", class_5606.method_32108().method_32101(32, 48)
                .method_32098(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new class_5605(0.0F)), class_5603.method_32090(5.0F, 2.0F, 0.0F));
        root.method_32117("right_leg", class_5606.method_32108().method_32101(0, 16)
                .method_32098(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new class_5605(0.0F)), class_5603.method_32090(-1.9F, 12.0F, 0.0F));
        root.method_32117("left_leg", class_5606.method_32108().method_32101(16, 48)
                .method_32098(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new class_5605(0.0F)), class_5603.method_32090(1.9F, 12.0F, 0.0F));
        // UVs follow a 64x64 player skin: for example, the 4x12x4 left leg at (16,48) covers
        // 2*(4+4)=16 by 4+12=16, reaching (32,64).
        return class_5607.method_32110(mesh, 64, 64);
    }

    @Override
    public void method_2819(CorruptedSteveRenderState state) {
        // Every part goes back to its baked pose first, so nothing carries over from the previous
        // frame or from another animation.
        super.method_2819(state);
        // Degrees to radians; the head looks where the entity looks before the animation adds to
        // it.
        this.head.field_3675 = state.yRot * ((float) Math.PI / 180.0F);
        this.head.field_3654 = state.xRot * ((float) Math.PI / 180.0F);
        // Only one animation plays per frame. Torturing beats noticing, which beats running; a
        // still or merely chasing entity idles. Times are ticks x50, so 40.25 ticks gives 2012.
        if (state.torturing) {
            this.tortureAnimation.method_71984((long) (state.tortureAnimationTime * 50.0F), 1.0F);
        } else if (state.noticed) {
            this.noticedAnimation.method_71984((long) (state.noticedAnimationTime * 50.0F), 1.0F);
        } else if (state.running) {
            this.runAnimation.method_71984((long) (state.animationTime * 50.0F), 1.0F);
        } else {
            this.idleAnimation.method_71984((long) (state.animationTime * 50.0F), 1.0F);
        }
    }
}
