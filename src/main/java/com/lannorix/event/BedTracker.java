/*
 * Registers a UseBlockCallback that, when world.method_8608() is false and the clicked block is a
 * class_2244, stores that position as the player's bed by UUID, always returning
 * class_1269.field_5811.
 */
package com.lannorix.event;

import com.lannorix.world.PlayerBedManager;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_2244;
import net.minecraft.class_2680;

public final class BedTracker {
	public static void register() {
		UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
			if (!world.method_8608()) {
				class_2680 state = world.method_8320(hit.method_17777());
				if (state.method_26204() instanceof class_2244) {
					PlayerBedManager.setBed(player.method_5667(), hit.method_17777());
				}
			}

			return class_1269.field_5811;
		});
	}
}
