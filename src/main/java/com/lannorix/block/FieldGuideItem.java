/*
 * Item that, when used, sends a GuidePayload to the using player's client. The client side returns
 * immediately with a different result and sends nothing, so the payload goes out once per use,
 * from the server.
 */
package com.lannorix.block;

import com.lannorix.theend.network.GuidePayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

public final class FieldGuideItem extends class_1792 {
    public FieldGuideItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        if (level.method_8608()) {
            return class_1269.field_5812;
        }

        if (player instanceof class_3222 serverPlayer) {
            ServerPlayNetworking.send(serverPlayer, new GuidePayload());
        }

        return class_1269.field_52422;
    }
}
