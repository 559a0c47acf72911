/*
 * Builds and animates the same part tree and offsets as TallStalkerModel, with different texture
 * offsets and a head 4 wide and 5 tall. The constructor keeps a field for every named part, each
 * found by name from its parent, and binds the idle, climb-out and run animations to the "root"
 * child. method_2819 resets the whole tree each frame, gives root a half turn, and plays one
 * animation chosen from a TrueSkinWalkerRenderState. Names here must match those created in
 * createBodyLayer.
 */
package com.lannorix.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11509;
import net.minecraft.class_2960;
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
public final class TrueSkinWalkerModel extends class_583<TrueSkinWalkerRenderState> {
    /**
     * TrueSkinWalkerRenderer bakes this model from the part tree stored under this key.
     */
    public static final class_5601 LAYER_LOCATION = new class_5601(class_2960.method_60655("lannorix", "true_skinwalker"), "main");
    /**
     * The "root" child of the baked tree. It gets the half turn each frame, and all three
     * animations are bound to it.
     */
    private final class_630 root;
    /**
     * These part fields are filled once in the constructor. method_2819 itself sets only root.
     */
    private final class_630 lowerTorso;
    private final class_630 leftLeg;
    private final class_630 leftLowerLeg;
    private final class_630 rightLeg;
    private final class_630 rightLowerLeg;
    private final class_630 torso;
    private final class_630 upperTorso;
    private final class_630 rightArm;
    private final class_630 rightLowerArm;
    private final class_630 leftArm;
    private final class_630 leftLowerArm;
    private final class_630 head;
    private final class_11509 idleAnimation;
    private final class_11509 climboutAnimation;
    private final class_11509 runAnimation;

    public TrueSkinWalkerModel(class_630 bakedRoot) {
        super(bakedRoot);
        this.root = bakedRoot.method_32086("root");
        this.lowerTorso = this.root.method_32086("lower_torso");
        this.leftLeg = this.lowerTorso.method_32086("left_leg");
        this.leftLowerLeg = this.leftLeg.method_32086("left_lower_leg");
        this.rightLeg = this.lowerTorso.method_32086("right_leg");
        this.rightLowerLeg = this.rightLeg.method_32086("right_lower_leg");
        this.torso = this.lowerTorso.method_32086("torso");
        this.upperTorso = this.torso.method_32086("upper_torso");
        this.rightArm = this.upperTorso.method_32086("right_arm");
        this.rightLowerArm = this.rightArm.method_32086("right_lower_arm");
        this.leftArm = this.upperTorso.method_32086("left_arm");
        this.leftLowerArm = this.leftArm.method_32086("left_lower_arm");
        this.head = this.torso.method_32086("head");
        // Bound to the "root" child, whereas TallStalkerModel binds its animations to the whole
        // baked tree.
        this.idleAnimation = TrueSkinWalkerAnimation.idle.method_71979(this.root);
        this.climboutAnimation = TrueSkinWalkerAnimation.climbout.method_71979(this.root);
        this.runAnimation = TrueSkinWalkerAnimation.run.method_71979(this.root);
    }

    public static class_5607 createBodyLayer() {
        class_5609 meshDefinition = new class_5609();
        class_5610 partDefinition = meshDefinition.method_32111();
        // Offsets stack from this pivot at y 24. lower_torso lands at 10, and legs start at 11 and
        // end at 11 + 7 + 6 = 24. The torso pivot is 9, the head pivot 0, and the 5-tall head
        // reaches -5, so the model stands 29 units.
        class_5610 root = partDefinition.method_32117("root", class_5606.method_32108(), class_5603.method_32090(0.0F, 24.0F, 0.0F));
        class_5610 lowerTorso = root.method_32117("lower_torso", class_5606.method_32108().method_32101(0, 12).method_32098(-2.0F, -1.0F, -0.5F, 4.0F, 2.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, -14.0F, 0.0F));
        class_5610 leftLeg = lowerTorso.method_32117("left_leg", class_5606.method_32108().method_32101(8, 0).method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 7.0F, 2.0F, new class_5605(0.0F)), class_5603.method_32090(2.0F, 1.0F, 0.0F));
        leftLeg.method_32117("left_lower_leg", class_5606.method_32108().method_32101(12, 4).method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 6.0F, 2.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, 7.0F, 0.0F));
        class_5610 rightLeg = lowerTorso.method_32117("right_leg", class_5606.method_32108().method_32101(0, 5).method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 7.0F, 2.0F, new class_5605(0.0F)), class_5603.method_32090(-2.0F, 1.0F, 0.0F));
        rightLeg.method_32117("right_lower_leg", class_5606.method_32108().method_32101(12, 0).method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 6.0F, 2.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, 7.0F, 0.0F));
        class_5610 torso = lowerTorso.method_32117("torso", class_5606.method_32108().method_32101(12, 8).method_32098(-1.0F, -9.0F, -0.5F, 2.0F, 9.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, -1.0F, 0.0F));
        class_5610 upperTorso = torso.method_32117("upper_torso", class_5606.method_32108().method_32101(0, 10).method_32098(-2.0F, -3.0F, -1.0F, 4.0F, 3.0F, 2.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, -6.0F, 0.0F));
        // Arm pivots carry no box. Each _r1 child adds a 1.5708 rad turn on the third axis, and
        // each lower arm sits at its upper arm's length: -6 right, +7 left.
        class_5610 rightArm = upperTorso.method_32117("right_arm", class_5606.method_32108(), class_5603.method_32090(-2.0F, -2.0F, 0.0F));
        rightArm.method_32117("right_arm_r1", class_5606.method_32108().method_32101(8, 4).method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 6.0F, 2.0F, new class_5605(0.0F)), class_5603.method_32091(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5708F));
        class_5610 rightLowerArm = rightArm.method_32117("right_lower_arm", class_5606.method_32108(), class_5603.method_32090(-6.0F, 0.0F, 0.0F));
        rightLowerArm.method_32117("right_lower_arm_r1", class_5606.method_32108().method_32101(4, 0).method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 8.0F, 2.0F, new class_5605(0.0F)), class_5603.method_32091(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5708F));
        class_5610 leftArm = upperTorso.method_32117("left_arm", class_5606.method_32108(), class_5603.method_32090(2.0F, -2.0F, 0.0F));
        leftArm.method_32117("left_arm_r1", class_5606.method_32108().method_32101(4, 5).method_32098(-1.0F, -7.0F, -1.0F, 2.0F, 7.0F, 2.0F, new class_5605(0.0F)), class_5603.method_32091(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5708F));
        class_5610 leftLowerArm = leftArm.method_32117("left_lower_arm", class_5606.method_32108(), class_5603.method_32090(7.0F, 0.0F, 0.0F));
        leftLowerArm.method_32117("left_lower_arm_r1", class_5606.method_32108().method_32101(8, 9).method_32098(-1.0F, -7.0F, -1.0F, 2.0F, 7.0F, 2.0F, new class_5605(0.0F)), class_5603.method_32091(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5708F));
        // Head box is 4 wide, 5 tall and 2 deep, centred on x and rising from the pivot.
        torso.method_32117("head", class_5606.method_32108().method_32101(-1, 0).method_32098(-2.0F, -5.0F, -1.0F, 4.0F, 5.0F, 2.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, -9.0F, 0.0F));
        return class_5607.method_32110(meshDefinition, 32, 32);
    }

    @Override
    public void method_2819(TrueSkinWalkerRenderState state) {
        // Runs before anything else, with no super call. Every part reachable from method_63512
        // goes through method_41923, so the half turn and the animation are applied to each part's
        // starting pose rather than on top of last frame's result.
        this.method_63512().method_32088().forEach(class_630::method_41923);
        // 3.1415927 is π as a float, a half turn reapplied after the reset.
        this.root.field_3675 = 3.1415927F;
        // Climbing out wins over chasing and plays on its own clock. Chasing plays run, and
        // anything else plays idle, both on the state's age. Times are multiplied by 50 to give
        // milliseconds, so 10 ticks becomes 500.
        if (state.climbingOut) {
            this.climboutAnimation.method_71984((long)(state.climbOutAnimationTime * 50.0F), 1.0F);
        } else if (state.chasing) {
            this.runAnimation.method_71984((long)(state.field_53328 * 50.0F), 1.0F);
        } else {
            this.idleAnimation.method_71984((long)(state.field_53328 * 50.0F), 1.0F);
        }

    }
}
