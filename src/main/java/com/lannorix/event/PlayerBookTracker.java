/*
 * Once every 20 server ticks, finds each class_1802.field_8360 stack held in method_6047() or
 * method_6079() whose class_9334.field_49606 title is exactly THE PLAYER. It replaces that book's
 * content with a single page giving the holder's current dimension and block position.
 */
package com.lannorix.event;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

public final class PlayerBookTracker {
	private PlayerBookTracker() {
	}

	public static void register() {
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// Runs only when method_3780() is a multiple of 20, once a second at 20 ticks per
			// second.
			if (server.method_3780() % 20 != 0) {
				return;
			}

			for (class_3222 player : server.method_3760().method_14571()) {
				update(player.method_6047(), player);
				update(player.method_6079(), player);
			}
		});
	}

	private static void update(class_1799 stack, class_3222 player) {
		if (!stack.method_31574(class_1802.field_8360)) return;
		class_9302 content = stack.method_58694(class_9334.field_49606);
		// Stacks without the component, or with any other raw title, are left as they are; the
		// rewrite keeps the title THE PLAYER, so the same book matches again on the next pass.
		if (content == null || !"THE PLAYER".equals(content.comp_2419().comp_2369())) return;

		// Dimension path only, namespace dropped: lannorix:false_plains reads as "false
		// plains".
		String dimension = player.method_51469().method_27983().method_29177().method_12832().replace('_', ' ');
		// Standing at block (12, 70, -5) puts "Position: 12, 70, -5" on the page.
		String page = "THE PLAYER\n\nYou are holding this book.\nLocation: "
			+ dimension
			+ "\nPosition: "
			+ player.method_24515().method_10263()
			+ ", "
			+ player.method_24515().method_10264()
			+ ", "
			+ player.method_24515().method_10260()
			+ "\n\nThe next line changes when you look away.";

		stack.method_57379(class_9334.field_49606, new class_9302(
			class_9262.method_57137("THE PLAYER"),
			"THE PLAYER",
			0,
			List.of(class_9262.method_57137(class_2561.method_43470(page))),
			false
		));
	}
}
