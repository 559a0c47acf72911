/*
 * Registers a UseBlockCallback that calls AnomalyManager.stopOpenDoor for a class_3222 player
 * whenever the clicked block is a class_2323.
 */
package com.lannorix.event;

import com.lannorix.manager.AnomalyManager;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_2323;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

public final class DoorInteractListener {
	private DoorInteractListener() {
	}

	public static void register() {
		UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
			// Players that are not class_3222 are skipped, and both branches return
			// class_1269.field_5811, so the callback's result never depends on the door check.
			if (player instanceof class_3222 serverPlayer) {
				class_2680 state = world.method_8320(hit.method_17777());
				if (state.method_26204() instanceof class_2323) {
					AnomalyManager.stopOpenDoor(serverPlayer);
				}
				return class_1269.field_5811;
			}
			return class_1269.field_5811;
		});
	}
}
