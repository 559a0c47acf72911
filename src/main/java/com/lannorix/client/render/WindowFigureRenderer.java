/*
 * Draws WindowFigureEntity with WindowFigureModel and a fixed texture, with no shadow and no
 * label. It squashes the scale and applies a fixed half turn in place of the base class's body
 * rotation.
 */
package com.lannorix.client.render;

import com.lannorix.LannoRix;
import com.lannorix.entity.WindowFigureEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10042;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_922;

@Environment(EnvType.CLIENT)
public final class WindowFigureRenderer extends class_922<WindowFigureEntity, class_10042, WindowFigureModel> {
    private static final class_2960 TEXTURE = LannoRix.id("textures/entity/window_figure.png");

    public WindowFigureRenderer(class_5617.class_5618 context) {
        super(context, new WindowFigureModel(context.method_32167(WindowFigureModel.LAYER)), 0.0f);
    }

    @Override
    public class_10042 method_55269() {
        return new class_10042();
    }

    public class_2960 method_3885(class_10042 state) {
        return TEXTURE;
    }

    protected void method_4042(class_10042 state, class_4587 poseStack) {
        // Width and depth are scaled by 0.68 and height by 0.88. The 64-unit panel draws about
        // 43.5 wide and 56.3 tall.
        poseStack.method_22905(0.68f, 0.88f, 0.68f);
    }

    protected void method_4058(class_10042 state, class_4587 poseStack, float bodyRot, float scale) {
        // With no super call, bodyRot and scale are ignored and this fixed 180 degree turn is the
        // only rotation applied.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(180.0f));
    }

    @Override
    protected boolean method_4055(WindowFigureEntity entity, double squaredDistanceToCamera) {
        return false;
    }
}
