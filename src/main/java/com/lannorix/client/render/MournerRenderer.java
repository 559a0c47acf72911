/*
 * Draws the mourner as a single textured quad, rotated by the rotation the entity render
 * dispatcher supplies, then lets the base renderer finish. The quad's width is derived from a
 * fixed height and the 267:769 texture ratio, so the image keeps its proportions.
 */
package com.lannorix.client.render;

import com.lannorix.LannoRix;
import com.lannorix.entity.MournerEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_897;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public final class MournerRenderer extends class_897<MournerEntity, class_10017> {
    private static final class_2960 TEXTURE = LannoRix.id("textures/entity/mourner.png");
    private static final float HEIGHT = 2.8F;
    /**
     * Keeps the 267:769 ratio. For example, 267 × 2.8 / 769 ≈ 0.972 blocks wide.
     */
    private static final float WIDTH = 267.0F * HEIGHT / 769.0F;

    public MournerRenderer(class_5617.class_5618 context) {
        super(context);
        // Zeroes the inherited field that the other renderers also clear.
        this.field_4673 = 0.0F;
    }

    @Override
    public class_10017 method_55269() {
        return new class_10017();
    }

    @Override
    public void method_3936(class_10017 state, class_4587 poseStack, class_4597 buffers, int packedLight) {
        poseStack.method_22903();
        // Applies the quaternion from the dispatcher's method_24197, so the quad turns with it
        // instead of with the entity's own yaw.
        poseStack.method_22907(this.field_4676.method_24197());

        Matrix4f matrix = poseStack.method_23760().method_23761();
        class_4588 vertices = buffers.getBuffer(class_1921.method_23578(TEXTURE));
        float halfWidth = WIDTH * 0.5F;

        // The quad rises from the entity's feet (y = 0) to HEIGHT and is centred on x. The bottom
        // edge gets v = 1 and the top edge v = 0, so the texture appears upright.
        addVertex(vertices, matrix, -halfWidth, 0.0F, 0.0F, 0.0F, 1.0F, packedLight, poseStack);
        addVertex(vertices, matrix, halfWidth, 0.0F, 0.0F, 1.0F, 1.0F, packedLight, poseStack);
        addVertex(vertices, matrix, halfWidth, HEIGHT, 0.0F, 1.0F, 0.0F, packedLight, poseStack);
        addVertex(vertices, matrix, -halfWidth, HEIGHT, 0.0F, 0.0F, 0.0F, packedLight, poseStack);

        // Popped before calling super, so the base rendering is not affected by the rotation.
        poseStack.method_22909();

        super.method_3936(state, poseStack, buffers, packedLight);
    }

    /**
     * Unlike the carpet, this uses the light value passed in by the caller and a normal along +z
     * of the rotated space.
     */
    private static void addVertex(class_4588 vertices, Matrix4f matrix, float x, float y, float z, float u, float v, int packedLight, class_4587 poseStack) {
        vertices.method_22918(matrix, x, y, z)
                .method_1336(255, 255, 255, 255)
                .method_22913(u, v)
                .method_22922(class_4608.field_21444)
                .method_60803(packedLight)
                .method_60831(poseStack.method_23760(), 0.0F, 0.0F, 1.0F);
    }

    @Override
    public boolean method_3921(MournerEntity entity, double squaredDistanceToCamera) {
        // Answers false for every entity and distance.
        return false;
    }
}
