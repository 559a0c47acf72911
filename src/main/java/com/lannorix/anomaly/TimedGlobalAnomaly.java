/*
 * Base for anomalies that last a fixed number of ticks; it holds id, player and level, and counts
 * down.
 */
package com.lannorix.anomaly;

import net.minecraft.class_3218;
import net.minecraft.class_3222;

abstract class TimedGlobalAnomaly implements GlobalAnomaly {
	private final String id;
	private final class_3222 player;
	private final class_3218 level;
	private int remainingTicks;

	protected TimedGlobalAnomaly(String id, class_3222 player, int durationTicks) {
		this.id = id;
		this.player = player;
		this.level = player.method_51469();
		this.remainingTicks = durationTicks;
	}

	@Override
	public final String id() {
		return id;
	}

	@Override
	public final class_3222 player() {
		return player;
	}

	@Override
	public final class_3218 level() {
		return level;
	}

	@Override
	public void tick() {
		// onTick sees the count before it is decremented, so a duration of N gives onTick calls
		// with N down to 1, after which isFinished is true.
		onTick(remainingTicks);
		remainingTicks--;
	}

	protected abstract void onTick(int remainingTicks);

	@Override
	public boolean isFinished() {
		return remainingTicks <= 0;
	}
}
