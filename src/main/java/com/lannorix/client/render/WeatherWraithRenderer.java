/*
 * Draws WeatherWraithEntity with the stock biped model class_572, baked from the vanilla layer
 * class_5602.field_27638, one fixed texture and a 0.5 shadow radius. method_55269 supplies a plain
 * class_10034 as its render state.
 */
package com.lannorix.client.render;

import com.lannorix.LannoRix;
import com.lannorix.entity.WeatherWraithEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10034;
import net.minecraft.class_2960;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_909;

@Environment(EnvType.CLIENT)
public final class WeatherWraithRenderer extends class_909<WeatherWraithEntity, class_10034, class_572<class_10034>> {
    private static final class_2960 TEXTURE = LannoRix.id("textures/entity/weather_wraith_modern.png");

    public WeatherWraithRenderer(class_5617.class_5618 context) {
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
