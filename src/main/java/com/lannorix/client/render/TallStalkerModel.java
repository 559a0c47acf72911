/*
 * Builds and animates a jointed, thin-limbed body made of boxes. createBodyLayer describes the
 * part tree and its texture layout. The constructor finds the head and the "root" child by the
 * names given there, and binds the three keyframe animations to the whole baked tree it receives.
 * method_2819 poses the model every frame from a TallStalkerRenderState: it turns the root half
 * around, aims the head from the state's look angles, and plays one animation chosen by the
 * state's three movement flags. A child renamed in createBodyLayer must also be renamed in the
 * constructor's lookups.
 */
package com.lannorix.client.render;

import com.lannorix.LannoRix;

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

@Environment(EnvType.CLIENT)
public final class TallStalkerModel extends class_583<TallStalkerRenderState> {
    public static final class_5601 LAYER_LOCATION =
            new class_5601(LannoRix.id("com.lannorix.client.models.tall_stalker"), "main");

    /**
     * Kept as a field so method_2819 can aim it every frame; it sits at root > lower_torso > torso
     * > head.
     */
    private final class_630 head;
    /**
     * The "root" child, not the constructor's argument. This is the part given the half turn each
     * frame.
     */
    private final class_630 stalkerRoot;

    /**
     * Bound once in the constructor. method_2819 only plays them and never rebinds.
     */
    private final class_11509 idleAnimation;
    private final class_11509 walkAnimation;
    private final class_11509 runAnimation;

    public TallStalkerModel(class_630 root) {
        super(root);
        this.stalkerRoot = root.method_32086("root");
        class_630 lowerTorso = this.stalkerRoot.method_32086("lower_torso");
        // This chain mirrors the nesting in createBodyLayer. head hangs directly off torso and is
        // a sibling of upper_torso, not its child.
        this.head = lowerTorso.method_32086("torso").method_32086("head");
        // Bound to the full tree passed in, while the fields above keep only the two parts this
        // class sets by hand.
        this.idleAnimation = TallStalkerAnimations.IDLE.method_71979(root);
        this.walkAnimation = TallStalkerAnimations.WALK.method_71979(root);
        this.runAnimation = TallStalkerAnimations.RUN.method_71979(root);
    }

    public static class_5607 createBodyLayer() {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();
        // Every other part hangs off this pivot at y 24 through offsets relative to its parent.
        // For example, lower_torso at -14 lands at 10, a leg starts 1 lower at 11, and its 7-unit
        // upper box plus 6-unit lower box end at 11 + 7 + 6 = 24, back at the root's level.
        class_5610 stalkerRoot = root.method_32117("root", class_5606.method_32108(), class_5603.method_32090(0.0F, 24.0F, 0.0F));
        class_5610 lowerTorso = stalkerRoot.method_32117("lower_torso",
                class_5606.method_32108().method_32101(0, 25)
                        .method_32098(-2.0F, -1.0F, -0.5F, 4.0F, 2.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, -14.0F, 0.0F));
        class_5610 leftLeg = lowerTorso.method_32117("left_leg",
                class_5606.method_32108().method_32101(16, 0)
                        .method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 7.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(2.0F, 1.0F, 0.0F));
        leftLeg.method_32117("left_lower_leg",
                class_5606.method_32108().method_32101(24, 8)
                        .method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 6.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, 7.0F, 0.0F));
        class_5610 rightLeg = lowerTorso.method_32117("right_leg",
                class_5606.method_32108().method_32101(0, 11)
                        .method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 7.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(-2.0F, 1.0F, 0.0F));
        rightLeg.method_32117("right_lower_leg",
                class_5606.method_32108().method_32101(24, 0)
                        .method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 6.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, 7.0F, 0.0F));
        // Torso pivot is 10 - 1 = 9 and its box reaches 9 units up to 0. upper_torso at -6 sits at
        // 3 and spans up to 0. The head pivot is at 0 and its 9-unit box reaches -9.
        class_5610 torso = lowerTorso.method_32117("torso",
                class_5606.method_32108().method_32101(24, 16)
                        .method_32098(-1.0F, -9.0F, -0.5F, 2.0F, 9.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, -1.0F, 0.0F));
        class_5610 upperTorso = torso.method_32117("upper_torso",
                class_5606.method_32108().method_32101(0, 20)
                        .method_32098(-2.0F, -3.0F, -1.0F, 4.0F, 3.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, -6.0F, 0.0F));
        // Arm pivots carry no box. Each _r1 child holds the box and adds a 1.5708 rad (about 90
        // degree) turn on the third rotation axis so the limb lies sideways. The lower arm pivot
        // is offset by that limb's length: -6 for the 6-unit right upper arm and +7 for the 7-unit
        // left one.
        class_5610 rightArm = upperTorso.method_32117("right_arm", class_5606.method_32108(), class_5603.method_32090(-2.0F, -2.0F, 0.0F));
        rightArm.method_32117("right_arm_r1",
                class_5606.method_32108().method_32101(16, 9)
                        .method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 6.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32091(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5708F));
        class_5610 rightLowerArm = rightArm.method_32117("right_lower_arm", class_5606.method_32108(), class_5603.method_32090(-6.0F, 0.0F, 0.0F));
        rightLowerArm.method_32117("right_lower_arm_r1",
                class_5606.method_32108().method_32101(8, 0)
                        .method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 8.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32091(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5708F));
        class_5610 leftArm = upperTorso.method_32117("left_arm", class_5606.method_32108(), class_5603.method_32090(2.0F, -2.0F, 0.0F));
        leftArm.method_32117("left_arm_r1",
                class_5606.method_32108().method_32101(8, 10)
                        .method_32098(-1.0F, -7.0F, -1.0F, 2.0F, 7.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32091(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5708F));
        class_5610 leftLowerArm = leftArm.method_32117("left_lower_arm", class_5606.method_32108(), class_5603.method_32090(7.0F, 0.0F, 0.0F));
        leftLowerArm.method_32117("left_lower_arm_r1",
                class_5606.method_32108().method_32101(16, 18)
                        .method_32098(-1.0F, -7.0F, -1.0F, 2.0F, 7.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32091(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5708F));
        torso.method_32117("head",
                class_5606.method_32108().method_32101(0, 0)
                        .method_32098(-1.0F, -9.0F, -1.0F, 2.0F, 9.0F, 2.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, -9.0F, 0.0F));
        // The uv origins given to method_32101 above are texel offsets into this 32 by 32 texture.
        return class_5607.method_32110(mesh, 32, 32);
    }

    @Override
    public void method_2819(TallStalkerRenderState state) {
        super.method_2819(state);
        // Set again every frame after the super call. π radians is a half turn of the whole body.
        this.stalkerRoot.field_3675 = (float) Math.PI;
        // Look angles arrive in degrees and are converted by π/180, with yaw negated. For example,
        // a 90 degree yaw gives -π/2 ≈ -1.5708.
        this.head.field_3675 = -state.field_53447 * ((float) Math.PI / 180.0F);
        this.head.field_3654 = state.field_53448 * ((float) Math.PI / 180.0F);

        // Age in ticks times 50 ms per tick gives milliseconds, truncated to a long. An age of
        // 20.5 becomes 1025.
        long animationTime = (long) (state.field_53328 * 50.0F);
        // Not moving plays idle. Moving and running plays run, which wins over chasing. Moving and
        // chasing without running plays walk. Moving with neither flag falls back to idle. Every
        // branch plays at speed 1.0.
        if (!state.isMoving) {
            this.idleAnimation.method_71984(animationTime, 1.0F);
        } else if (state.isRunning) {
            this.runAnimation.method_71984(animationTime, 1.0F);
        } else if (state.isChasing) {
            this.walkAnimation.method_71984(animationTime, 1.0F);
        } else {
            this.idleAnimation.method_71984(animationTime, 1.0F);
        }
    }
}
