/*
 * Holds the values that CorruptedSteveRenderer copies from the entity each frame: interpolated
 * angles, animation times, and behaviour flags.
 */
package com.lannorix.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10042;

@Environment(EnvType.CLIENT)
public final class CorruptedSteveRenderState extends class_10042 {
    public float animationTime;
    public float walkSpeed;
    public float bodyRot;
    public float yRot;
    public float xRot;
    public float walkAnimationPos;
    public float walkAnimationSpeed;
    
    /**
     * These four flags mirror the entity's own checks at extraction time.
     */
    public boolean noticed;
    public boolean chasing;
    public boolean torturing;
    public boolean running;
    /**
     * These hold the same age-based clock as animationTime while their flag is set, and 0
     * otherwise.
     */
    public float noticedAnimationTime;
    public float tortureAnimationTime;
}
