/*
 * Per-frame copy of TrueSkinWalkerEntity values made by TrueSkinWalkerRenderer.
 * TrueSkinWalkerModel reads climbingOut, chasing and climbOutAnimationTime.
 */
package com.lannorix.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10042;

@Environment(EnvType.CLIENT)
public final class TrueSkinWalkerRenderState extends class_10042 {
    public float animationTime;
    public float walkSpeed;
    public float bodyRot;
    public float yRot;
    public float xRot;
    public float walkAnimationPos;
    public float walkAnimationSpeed;
    public boolean climbingOut;
    public boolean chasing;
    /**
     * Entity age plus partial tick while climbing out, and 0 otherwise.
     */
    public float climbOutAnimationTime;
}
