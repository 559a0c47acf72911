/*
 * Adds a break effect on top of the inherited 120-tick visual anomaly. Every sixth tick, for each
 * player, one column is picked with x and z offsets of method_43048(13) − 6 and sampled at its
 * method_8598 field_13197 height. Event 2001 fires only if the block found there is field_10479 or
 * field_10214.
 */
package com.lannorix.anomaly;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3222;

public final class ShatterAnomaly extends GlobalVisualAnomaly {
	private int effectTicks;

	public ShatterAnomaly(class_3222 source) {
		super("shatter", source, 120);
	}

	@Override
	public void tick() {
		super.tick();
		// effectTicks counts this class's own calls and is kept apart from any timer in the
		// parent.
		boolean makeNoise = ++effectTicks % 6 == 0;
		if (!makeNoise) return;
		for (class_3222 participant : level().method_18456()) {
			class_2338 center = participant.method_24515();
			int x = center.method_10263() + level().field_9229.method_43048(13) - 6;
			int z = center.method_10260() + level().field_9229.method_43048(13) - 6;
			class_2338 pos = level().method_8598(class_2902.class_2903.field_13197, new class_2338(x, center.method_10264(), z));
			class_2680 state = level().method_8320(pos);
			// 2001: block break particles and sound
			if (state.method_27852(class_2246.field_10479) || state.method_27852(class_2246.field_10214)) level().method_8444(null, 2001, pos, class_2248.method_9507(state));
		}
	}
}
