/*
 * Renders the NoEscape entity with WindowFigureModel and a fixed texture. It shrinks the model
 * more on x and z than on y. It replaces the usual body-rotation step with the dispatcher's
 * rotation plus a half turn.
 */
package com.lannorix.client.render;

import com.lannorix.LannoRix;
import com.lannorix.entity.NoEscapeEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10042;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_922;

@Environment(EnvType.CLIENT)
public final class NoEscapeRenderer extends class_922<NoEscapeEntity, class_10042, WindowFigureModel> {
    private static final class_2960 TEXTURE = LannoRix.id("textures/entity/window_figure.png");

    public NoEscapeRenderer(class_5617.class_5618 context) {
        super(context, new WindowFigureModel(context.method_32167(WindowFigureModel.LAYER)), 0.0F);
    }

    @Override
    public class_10042 method_55269() {
        return new class_10042();
    }

    @Override
    public class_2960 method_3885(class_10042 state) {
        return TEXTURE;
    }

    @Override
    protected void method_4042(class_10042 state, class_4587 poseStack) {
        // This squeezes the width and depth to 68% but keeps 88% of the height, making the figure
        // look taller and narrower.
        poseStack.method_22905(0.68F, 0.88F, 0.68F);
    }

    @Override
    protected void method_4058(class_10042 state, class_4587 poseStack, float bodyRot, float scale) {
        // Ignores bodyRot and scale. The figure is oriented only by the dispatcher's method_24197
        // rotation, not by the entity's yaw.
        poseStack.method_22907(this.field_4676.method_24197());
        // A half turn about the class_7833.field_40716 axis, applied after the dispatcher
        // rotation.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(180.0F));
    }

    @Override
    protected boolean method_4055(NoEscapeEntity entity, double squaredDistanceToCamera) {
        // Answers false for every entity and distance.
        return false;
    }
}
