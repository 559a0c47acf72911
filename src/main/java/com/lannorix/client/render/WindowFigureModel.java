/*
 * Defines a single flat box named "image", a panel 64 by 64 by 1, on a 64 by 64 texture. No pose
 * or animation code is present.
 */
package com.lannorix.client.render;

import com.lannorix.LannoRix;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10042;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_583;
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
public final class WindowFigureModel extends class_583<class_10042> {
    public static final class_5601 LAYER = new class_5601(LannoRix.id("window_figure"), "main");

    public WindowFigureModel(class_630 root) {
        super(root);
    }

    public static class_5607 createBodyLayer() {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();
        // The pivot at y 40 with the box running from -64 to 0 places the panel between 40 and -24
        // in model space. x runs from -32 to 32, centred.
        root.method_32117(
                "image",
                class_5606.method_32108().method_32101(0, 0)
                        .method_32097(-32.0f, -64.0f, -0.5f, 64.0f, 64.0f, 1.0f),
                class_5603.method_32090(0.0f, 40.0f, 0.0f)
        );
        return class_5607.method_32110(mesh, 64, 64);
    }
}
