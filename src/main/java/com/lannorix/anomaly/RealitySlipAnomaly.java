/*
 * Runs one of four illusions, chosen by Type, over a 400-tick window. DUPLICATE_BLOCK and
 * ALTERED_SIGN act once in start for each player in the level. FALSE_BREAK and PHANTOM_PLACEMENT
 * act from onTick, which receives the remaining count. Placed copies and edited signs are recorded
 * in the maps so finish can undo them, but only where the world still holds exactly what was
 * written.
 */
package com.lannorix.anomaly;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2625;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_8242;

public final class RealitySlipAnomaly extends TimedGlobalAnomaly {
	private static final int DURATION_TICKS = 400;
	private static final int PHANTOM_SOUND_INTERVAL_TICKS = 14;
	public enum Type {
		FALSE_BREAK("false_break"),
		DUPLICATE_BLOCK("duplicate_block"),
		ALTERED_SIGN("altered_sign"),
		PHANTOM_PLACEMENT("phantom_placement");

		private final String id;

		Type(String id) {
			this.id = id;
		}
	}

	private final Type type;
	private final Map<class_2338, class_2680> duplicates = new HashMap<>();
	/**
	 * Holds, per position, the sign text seen before the first edit.
	 */
	private final Map<class_2338, class_8242> originalSigns = new HashMap<>();
	/**
	 * Holds the text written by the latest edit; finish compares against it to tell whether the
	 * sign has changed since.
	 */
	private final Map<class_2338, class_8242> alteredSigns = new HashMap<>();

	public RealitySlipAnomaly(Type type, class_3222 source) {
		super(type.id, source, DURATION_TICKS);
		this.type = type;
	}

	@Override
	public void start() {
		switch (type) {
			case DUPLICATE_BLOCK -> level().method_18456().forEach(this::duplicateNearbyBlock);
			case ALTERED_SIGN -> level().method_18456().forEach(this::alterNearbySign);
			default -> {
			}
		}
	}

	@Override
	protected void onTick(int remainingTicks) {
		// remainingTicks runs from 400 down to 1, so elapsed runs from 0 to 399.
		int elapsedTicks = DURATION_TICKS - remainingTicks;
		if (type == Type.FALSE_BREAK && isFalseBreakTick(elapsedTicks)) level().method_18456().forEach(this::showFalseBreak);
		// Fires when remaining is a multiple of 14 (392, 378 … 14), which gives 28 sounds per
		// player.
		if (type == Type.PHANTOM_PLACEMENT && remainingTicks % PHANTOM_SOUND_INTERVAL_TICKS == 0) level().method_18456().forEach(this::playPhantomPlacement);
	}

	private static boolean isFalseBreakTick(int elapsedTicks) {
		// Gaps of 80, 70, 60, 50, 20, 10 and 10 ticks shrink the spacing. From 301 on, every odd
		// tick up to 399 fires, which adds 50 more.
		return elapsedTicks == 1
			|| elapsedTicks == 81
			|| elapsedTicks == 151
			|| elapsedTicks == 211
			|| elapsedTicks == 261
			|| elapsedTicks == 281
			|| elapsedTicks == 291
			|| (elapsedTicks >= 301 && elapsedTicks < DURATION_TICKS && elapsedTicks % 2 == 1);
	}

	private void showFalseBreak(class_3222 player) {
		// At most 18 random positions are tried per player; if none passes the checks, that player
		// sees nothing on this tick.
		for (int attempt = 0; attempt < 18; attempt++) {
			class_2338 pos = player.method_24515().method_10069(
				player.method_59922().method_43051(-7, 8),
				player.method_59922().method_43051(-3, 4),
				player.method_59922().method_43051(-7, 8)
			);
			class_2680 state = level().method_8320(pos);
			// Accepts a state only when method_26215 is false, its fluid state passes
			// method_15769, and method_8321 finds nothing at the position.
			if (!state.method_26215() && state.method_26227().method_15769() && level().method_8321(pos) == null) {
				// 2001: block break particles and sound
				level().method_8444(null, 2001, pos, class_2248.method_9507(state));
				return;
			}
		}
	}

	private void duplicateNearbyBlock(class_3222 player) {
		class_2338 center = player.method_24515();
		for (class_2338 source : class_2338.method_10097(center.method_10069(-5, -2, -5), center.method_10069(5, 2, 5))) {
			class_2680 state = level().method_8320(source);
			// Sources are scanned in iteration order and the first usable source-and-destination
			// pair wins, so each player gets at most one copy.
			if (state.method_26215() || !state.method_26227().method_15769() || level().method_8321(source) != null) continue;
			for (class_2350 direction : class_2350.class_2353.field_11062) {
				class_2338 destination = source.method_10093(direction);
				// The destination must pass method_22347, and the copied state's method_26184
				// check must hold there, before the state is written with flag 3.
				if (!level().method_22347(destination) || !state.method_26184(level(), destination)) continue;
				level().method_8652(destination, state, 3);
				duplicates.put(destination.method_10062(), state);
				return;
			}
		}
	}

	private void alterNearbySign(class_3222 player) {
		class_2338 center = player.method_24515();
		for (class_2338 pos : class_2338.method_10097(center.method_10069(-12, -4, -12), center.method_10069(12, 4, 12))) {
			if (!(level().method_8321(pos) instanceof class_2625 sign)) continue;
			class_8242 original = sign.method_49853();
			class_8242 altered = original.method_49857(0, class_2561.method_43470("..."))
				.method_49857(1, class_2561.method_43473());
			sign.method_49840(altered, true);
			sign.method_5431();
			// The same state is passed as both old and new, so an update goes out for the position
			// without any change to its block.
			level().method_8413(pos, level().method_8320(pos), level().method_8320(pos), 3);
			// putIfAbsent keeps the first pre-edit text when two players' scans reach the same
			// sign, so finish restores the real original and not an already edited copy.
			originalSigns.putIfAbsent(pos.method_10062(), original);
			alteredSigns.put(pos.method_10062(), altered);
			return;
		}
	}

	private void playPhantomPlacement(class_3222 player) {
		class_243 look = player.method_5720();
		// Puts the sound 2.5 blocks behind the player along the horizontal parts of the look
		// vector, at the player's method_23318 height.
		double x = player.method_23317() - look.field_1352 * 2.5;
		double z = player.method_23321() - look.field_1350 * 2.5;
		level().method_43128(null, x, player.method_23318(), z, class_3417.field_15026, class_3419.field_15245, 0.7F, 0.92F);
	}

	@Override
	public void finish() {
		for (Map.Entry<class_2338, class_2680> entry : duplicates.entrySet()) {
			// Copies that have since been replaced or changed are left alone.
			if (level().method_8320(entry.getKey()).equals(entry.getValue())) level().method_8650(entry.getKey(), false);
		}
		for (Map.Entry<class_2338, class_8242> entry : originalSigns.entrySet()) {
			if (!(level().method_8321(entry.getKey()) instanceof class_2625 sign)) continue;
			// A sign whose current text differs from the recorded edit is skipped, so any later
			// change to it survives.
			if (!sign.method_49853().equals(alteredSigns.get(entry.getKey()))) continue;
			sign.method_49840(entry.getValue(), true);
			sign.method_5431();
			level().method_8413(entry.getKey(), level().method_8320(entry.getKey()), level().method_8320(entry.getKey()), 3);
		}
	}
}
