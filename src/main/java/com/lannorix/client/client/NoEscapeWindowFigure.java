/*
 * A figure is created with a start position, a slide direction and a yaw, then driven from
 * outside: tick once per game tick and render each frame with the camera position. Age alone sets
 * the phase: 35 ticks still, then 25 ticks sliding 1.25 units along the direction with smoothstep
 * easing, then 15 ticks fading, so isFinished turns true at 75. render draws a two-sided textured
 * rectangle standing on the position, turned by the yaw.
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
 * Client-only transient textured panel that holds, slides and fades out.
 * It is not a Minecraft entity.
 */
@Environment(EnvType.CLIENT)
public final class NoEscapeWindowFigure {
    private static final class_2960 TEXTURE = LannoRix.id("textures/entity/window_figure.png");
    private static final int HOLD_TICKS = 35;
    private static final int SLIDE_TICKS = 25;
    private static final int FADE_TICKS = 15;
    private static final int TOTAL_TICKS = HOLD_TICKS + SLIDE_TICKS + FADE_TICKS;
    private static final double SLIDE_DISTANCE = 1.25D;
    private static final float WIDTH = 2.05F;
    private static final float HEIGHT = 3.35F;
    private static final double VERTICAL_OFFSET = -1.30D;

    private class_243 position;
    private final class_243 slideDirection;
    private final float yaw;
    private int age;

    public NoEscapeWindowFigure(class_243 position, class_243 slideDirection, float yaw) {
        this.position = position;
        // A direction whose method_1027 is under 0.0001 is replaced by (1, 0, 0), so tick always
        // has a usable direction; any other direction goes through method_1029.
        if (slideDirection.method_1027() < 0.0001D) {
            this.slideDirection = new class_243(1.0D, 0.0D, 0.0D);
        } else {
            this.slideDirection = slideDirection.method_1029();
        }
        this.yaw = yaw;
        this.age = 0;
    }

    public void tick() {
        age++;
        // Hold phase: ages 1 to 35 leave the position unchanged.
        if (age <= HOLD_TICKS) {
            return;
        }

        // Moves by the change in eased progress since the previous tick, so the steps add up to
        // SLIDE_DISTANCE. At slide age 13, eased 0.5300 minus 0.4700 gives 0.0600 × 1.25 ≈ 0.075.
        // From slide age 26 both values clamp to 1, so the fade phase adds no movement.
        int slideAge = age - HOLD_TICKS;
        float progress = Math.min(1.0F, slideAge / (float) SLIDE_TICKS);
        float eased = progress * progress * (3.0F - 2.0F * progress);
        float previousProgress = Math.min(1.0F, Math.max(0.0F, (slideAge - 1) / (float) SLIDE_TICKS));
        float previousEased = previousProgress * previousProgress * (3.0F - 2.0F * previousProgress);
        double movement = (eased - previousEased) * SLIDE_DISTANCE;
        position = position.method_1019(slideDirection.method_1021(movement));
    }

    public boolean isFinished() {
        return age >= TOTAL_TICKS;
    }

    public class_243 getPosition() {
        return position;
    }

    private int getAlpha() {
        // Fully opaque through age 60, then falls linearly: age 61 gives 255 × 14/15 = 238 and age
        // 74 gives 17, and at 75 render skips drawing.
        if (age <= HOLD_TICKS + SLIDE_TICKS) {
            return 255;
        }
        int fadeAge = age - HOLD_TICKS - SLIDE_TICKS;
        float progress = fadeAge / (float) FADE_TICKS;
        return (int) (255.0F * (1.0F - progress));
    }

    public void render(class_4587 poseStack, class_4597 buffers, class_243 cameraPosition) {
        if (isFinished()) {
            return;
        }

        poseStack.method_22903();
        poseStack.method_22904(
                position.field_1352 - cameraPosition.field_1352,
                position.field_1351 - cameraPosition.field_1351,
                position.field_1350 - cameraPosition.field_1350
        );
        // Applied before the rotation, so the -1.30 drop is along world y whatever the yaw.
        poseStack.method_22904(0.0D, VERTICAL_OFFSET, 0.0D);
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(yaw + 180.0F));

        Matrix4f matrix = poseStack.method_23760().method_23761();
        class_4588 vertices = buffers.getBuffer(class_1921.method_23578(TEXTURE));
        // The quad is 2.05 wide, centred on the anchor, and 3.35 tall from the lowered anchor
        // upward, set slightly behind it at depth -0.025.
        float left = -WIDTH * 0.50F;
        float right = WIDTH * 0.50F;
        float bottom = 0.0F;
        float top = HEIGHT;
        float depth = -0.025F;
        int alpha = getAlpha();

        // Front-facing quad.
        addVertex(vertices, matrix, left, top, depth, 0.0F, 0.0F, poseStack, alpha);
        addVertex(vertices, matrix, right, top, depth, 1.0F, 0.0F, poseStack, alpha);
        addVertex(vertices, matrix, right, bottom, depth, 1.0F, 1.0F, poseStack, alpha);
        addVertex(vertices, matrix, left, bottom, depth, 0.0F, 1.0F, poseStack, alpha);

        // Back-facing quad, so the panel never disappears when viewed from behind.
        addVertex(vertices, matrix, left, bottom, depth + 0.01F, 0.0F, 1.0F, poseStack, alpha);
        addVertex(vertices, matrix, right, bottom, depth + 0.01F, 1.0F, 1.0F, poseStack, alpha);
        addVertex(vertices, matrix, right, top, depth + 0.01F, 1.0F, 0.0F, poseStack, alpha);
        addVertex(vertices, matrix, left, top, depth + 0.01F, 0.0F, 0.0F, poseStack, alpha);

        poseStack.method_22909();
    }

    private static void addVertex(
            class_4588 vertices,
            Matrix4f matrix,
            float x,
            float y,
            float z,
            float u,
            float v,
            class_4587 poseStack,
            int alpha
    ) {
        // The vertex colour is white, so the texture shows unchanged apart from the alpha passed
        // in from getAlpha.
        vertices.method_22918(matrix, x, y, z)
                .method_1336(255, 255, 255, alpha)
                .method_22913(u, v)
                .method_22922(class_4608.field_21444)
                .method_60803(15_728_880)
                .method_60831(poseStack.method_23760(), 0.0F, 0.0F, 1.0F);
    }
}
