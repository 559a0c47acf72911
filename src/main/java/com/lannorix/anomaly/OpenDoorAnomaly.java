/*
 * Makes class_2323 blocks near the level's players flip a boolean property over and over, with
 * sound. start calls findDoors once to fill the doors set, and marks the anomaly finished at once
 * if the set is empty. After that, every third tick flips field_10945 on each recorded position,
 * writes the new state and plays one of two sounds chosen by the old value. stop and finish only
 * set the finished flag, which tick and isFinished both read.
 */
package com.lannorix.anomaly;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2756;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class OpenDoorAnomaly implements GlobalAnomaly {
	private final class_3222 player;
	private final class_3218 level;
	/**
	 * Insertion-ordered set, so a position that falls inside two players' boxes is stored and
	 * toggled only once.
	 */
	private final Set<class_2338> doors = new LinkedHashSet<>();
	private int timer;
	private boolean finished;

	public OpenDoorAnomaly(class_3222 player) {
		this.player = player;
		this.level = player.method_51469();
	}

	@Override
	public String id() {
		return "open_door";
	}

	@Override
	public class_3222 player() {
		return player;
	}

	@Override
	public class_3218 level() {
		return level;
	}

	@Override
	public void start() {
		findDoors();
		if (doors.isEmpty()) finished = true;
	}

	@Override
	public void tick() {
		// The pre-increment makes the toggle run on the 3rd, 6th, 9th call and so on, and the
		// counter goes back to 0 after each run.
		if (finished || ++timer < 3) return;
		timer = 0;
		for (class_2338 pos : doors) {
			class_2680 state = level.method_8320(pos);
			// Each position is read again on every pass because the block may have changed since
			// start; positions that no longer match are skipped but stay in the set.
			if (!(state.method_26204() instanceof class_2323)) continue;
			boolean open = state.method_11654(class_2323.field_10945);
			class_2680 updatedState = state.method_11657(class_2323.field_10945, !open);
			level.method_8652(pos, updatedState, 3);
			level.method_8413(pos, state, updatedState, 3);
			level.method_8396(null, pos, open ? class_3417.field_14541 : class_3417.field_14664, class_3419.field_15245, 1.0F, 1.0F);
		}
	}

	private void findDoors() {
		for (class_3222 participant : level.method_18456()) {
			if (level.method_8311(participant.method_24515().method_10084())) continue;
			class_2338 center = participant.method_24515();
			// Offsets of ±32 and ±8 give a 65×17×65 box, which is 71,825 positions for each
			// player.
			for (class_2338 pos : class_2338.method_10097(center.method_10069(-32, -8, -32), center.method_10069(32, 8, 32))) {
				class_2680 state = level.method_8320(pos);
				if (state.method_26204() instanceof class_2323 && state.method_11654(class_2323.field_10946) == class_2756.field_12607) doors.add(pos.method_10062());
			}
		}
	}

	public void stop() {
		if (finished) return;
		finished = true;
	}

	@Override
	public boolean isFinished() {
		return finished;
	}

	@Override
	public void finish() {
		stop();
	}

	private void announce(String message) {
		for (class_3222 participant : level.method_18456()) participant.method_64398(class_2561.method_43470(message));
	}
}
