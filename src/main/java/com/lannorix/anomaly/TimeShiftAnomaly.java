/*
 * Moves the level's day clock once in start, then ends after a single tick.
 */
package com.lannorix.anomaly;

import net.minecraft.class_3222;

public final class TimeShiftAnomaly extends TimedGlobalAnomaly {
	public TimeShiftAnomaly(class_3222 source) {
		super("time_shift", source, 1);
	}

	@Override
	public void start() {
		long dayTime = level().method_8532();
		long timeOfDay = Math.floorMod(dayTime, 24_000);
		// Keeps the day number and moves to 18,000 from the first half of the day or to 1,000 from
		// the second half, so 30,500 becomes 42,000.
		level().method_29199(dayTime - timeOfDay + (timeOfDay < 12_000 ? 18_000 : 1_000));
	}

	@Override
	protected void onTick(int remainingTicks) {
	}

	@Override
	public void finish() {
	}
}
