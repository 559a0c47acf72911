/*
 * Holds one textured quad fixed in the world, with an age that tick() advances and a lifetime
 * after which render draws nothing. render moves the pose stack to the position relative to the
 * camera. It then turns the quad about one axis to follow the horizontal part of the normal and
 * emits four vertices with a fading alpha and a small texture jitter.
 */
package com.lannorix.client.client;

import com.lannorix.LannoRix;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_7833;

import org.joml.Matrix4f;

/**
 * Client-side static screen quad rendered at a world position, fading in and expiring after a fixed age.
 */
@Environment(EnvType.CLIENT)
public final class CorruptionVisual {
    private static final class_2960 STATIC_TEXTURE = LannoRix.id("textures/block/static_screen.png");
    /**
     * 20 times 60, so the visual lasts for 1200 calls to tick().
     */
    private static final int MAX_AGE = 20 * 60;

    private final class_243 position;
    private final class_243 normal;
    private final float width;
    private final float height;

    private int age = 0;

    public CorruptionVisual(class_243 position, class_243 normal, float width, float height) {
        this.position = position;
        // Stores normal.method_1029() rather than the argument itself. Only its x and z components
        // are read later.
        this.normal = normal.method_1029();
        this.width = width;
        this.height = height;
    }

    public void tick() {
        age++;
    }

    public boolean isFinished() {
        return age >= MAX_AGE;
    }

    public void render(class_4587 poseStack, class_4597 buffers, class_243 cameraPosition) {
        if (isFinished()) return;

        poseStack.method_22903();
        poseStack.method_22904(position.field_1352 - cameraPosition.field_1352, position.field_1351 - cameraPosition.field_1351, position.field_1350 - cameraPosition.field_1350);
        // The angle is atan2(x, z) in degrees plus 90. A normal of (1, 0, 0) gives 90 plus 90, so
        // 180 degrees. The y component has no effect.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees((float) Math.toDegrees(Math.atan2(normal.field_1352, normal.field_1350)) + 90));

        Matrix4f matrix = poseStack.method_23760().method_23761();
        class_4588 vertices = buffers.getBuffer(class_1921.method_42600(STATIC_TEXTURE));

        float halfWidth = width * 0.5f;
        float halfHeight = height * 0.5f;
        // Jitter narrows or widens the sampled U range equally at both edges, by at most 0.018,
        // varying with age.
        float jitter = (float) Math.sin(age * 0.37f) * 0.018f;
        // Alpha ramps up over the first 30 ticks (age 15 gives 127), then holds at 235. That is a
        // small drop from 246 at age 29.
        int alpha = age < 30 ? (int) (255f * age / 30f) : 235;

        vertex(vertices, matrix, -halfWidth, -halfHeight, 0.005f, jitter, 1f, alpha, poseStack);
        vertex(vertices, matrix, halfWidth, -halfHeight, 0.005f, 1f - jitter, 1f, alpha, poseStack);
        vertex(vertices, matrix, halfWidth, halfHeight, 0.005f, 1f - jitter, 0f, alpha, poseStack);
        vertex(vertices, matrix, -halfWidth, halfHeight, 0.005f, jitter, 0f, alpha, poseStack);

        // Pops the push made at the start of render, so the caller gets the pose stack back
        // unchanged.
        poseStack.method_22909();
    }

    private static void vertex(class_4588 vertices, Matrix4f matrix, float x, float y, float z, float u, float v, int alpha, class_4587 poseStack) {
        vertices.method_22918(matrix, x, y, z)
                .method_1336(255, 255, 255, alpha)
                .method_22913(u, v)
                .method_22922(class_4608.field_21444)
                .method_60803(15728880)
                .method_60831(poseStack.method_23760(), 0f, 0f, 1f);
    }
}
