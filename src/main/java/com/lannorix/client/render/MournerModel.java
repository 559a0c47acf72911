/*
 * Defines a model made of one very thin box, shaped to the texture's 267×769 aspect ratio.
 * createBodyLayer() supplies the layer definition that is registered under LAYER.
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
public final class MournerModel extends class_583<class_10042> {
    /**
     * The layer is identified by the mod id path "mourner" and the layer name "main".
     */
    public static final class_5601 LAYER = new class_5601(LannoRix.id("mourner"), "main");

    public MournerModel(class_630 root) {
        super(root);
    }

    public static class_5607 createBodyLayer() {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();

        // The box is 267 wide, 769 tall and 1 deep. It spans x from -133 to 134, y from -769 up to
        // 0, and z from -0.5 to 0.5, so it stands on its origin and faces along z.
        root.method_32117("silhouette", class_5606.method_32108()
                .method_32101(0, 0)
                .method_32097(-133.0F, -769.0F, -0.5F, 267, 769, 1), class_5603.field_27701);

        // The texture size matches the box's width and height, 267×769.
        return class_5607.method_32110(mesh, 267, 769);
    }
}
