package com.lannorix.client.render;

import com.lannorix.LannoRix;
import com.lannorix.entity.WitnessEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10034;
import net.minecraft.class_2960;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_909;

/**
 * The witness is a player-sized figure (0.6 x 1.95), so it is drawn like WeatherWraithRenderer: the
 * humanoid model and layer from net.minecraft, with the figure texture this mod already ships.
 */
@Environment(EnvType.CLIENT)
public final class WitnessRenderer extends class_909<WitnessEntity, class_10034, class_572<class_10034>> {
    /**
     * The same figure texture as the weather wraith and the skin walker's true form.
     */
    private static final class_2960 TEXTURE = LannoRix.id("textures/entity/weather_wraith_modern.png");

    public WitnessRenderer(class_5617.class_5618 context) {
        super(context, new class_572<>(context.method_32167(class_5602.field_27638)), 0.5f);
    }

    @Override
    public class_10034 method_55269() {
        return new class_10034();
    }

    @Override
    public class_2960 method_3885(class_10034 state) {
        return TEXTURE;
    }
}
