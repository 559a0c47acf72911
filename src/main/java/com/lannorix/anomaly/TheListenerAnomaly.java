/*
 * Plays footsteps that trail each player in the level from behind, move closer over time, and end
 * with a loud sound plus two network payloads to that player. start creates one ListenerState per
 * player, and tick updates those states, adding players who arrive later. Each state keeps its own
 * countdown, distance and step count. isFinished turns true once the tick budget is used up or
 * every state is finished.
 */
package com.lannorix.anomaly;

import com.lannorix.sound.ModSounds;
import com.lannorix.theend.network.AnomalyPayload;
import com.lannorix.theend.network.CameraShakePayload;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class TheListenerAnomaly implements GlobalAnomaly {
	private static final int DURATION_TICKS = 520;

	private final class_3222 source;
	private final class_3218 level;
	private final Map<UUID, ListenerState> listeners = new HashMap<>();
	private int ticks = DURATION_TICKS;

	public TheListenerAnomaly(class_3222 source) {
		this.source = source;
		this.level = source.method_51469();
	}

	@Override
	public String id() {
		return "the_listener";
	}

	@Override
	public class_3222 player() {
		return source;
	}

	@Override
	public class_3218 level() {
		return level;
	}

	@Override
	public void start() {
		for (class_3222 player : level.method_18456())
			listeners.put(player.method_5667(), new ListenerState(player));
	}

	@Override
	public void tick() {
		// The counter is decremented before the check, so the work runs on at most 519 calls.
		if (--ticks <= 0) return;
		for (class_3222 player : level.method_18456()) {
			ListenerState state = listeners.computeIfAbsent(player.method_5667(), k -> new ListenerState(player));
			if (state.finished) continue;
			class_243 movement = player.method_19538().method_1020(state.previousPosition);
			double horizontalMovement = movement.field_1352 * movement.field_1352 + movement.field_1350 * movement.field_1350;
			state.previousPosition = player.method_19538();
			// A squared horizontal movement under 0.0004 means the player moved less than 0.02
			// blocks since the last tick.
			state.stillTicks = horizontalMovement < 0.0004 ? state.stillTicks + 1 : 0;
			if (state.lastFootstep != null && isLookingAt(player, state.lastFootstep)) {
				state.lastFootstep = null;
				// Looking at the last footstep moves the next one 2.8 closer and makes it due in
				// 12 ticks. Starting from 11, four noticed steps give 8.2, 5.4, 2.6 and then the
				// 2.5 floor.
				state.distance = Math.max(2.5, state.distance - 2.8);
				state.ticksUntilFootstep = 12;
				state.noticed++;
			} else if (state.lastFootstep != null && --state.soundMemoryTicks <= 0) {
				state.lastFootstep = null;
				state.distance = Math.max(2.5, state.distance - 1.3);
			}
			if (--state.ticksUntilFootstep <= 0) {
				// Ends after five steps or once the distance reaches the 2.5 floor. A moving
				// player who ignores every step hears them at 11, 9.7, 8.4, 7.1 and 5.8 (each
				// 36-tick lapse takes off 1.3), and the count ends it.
				if (state.steps >= 5 || state.distance <= 2.5) {
					finishScare(player, state);
				} else {
					playFollowingStep(player, state);
				}
			}
		}
	}

	private void playFollowingStep(class_3222 player, ListenerState state) {
		class_243 look = player.method_5720();
		// This is a horizontal unit vector pointing away from where the player looks. side is
		// perpendicular to it, placing each step 1.35 blocks to alternating sides.
		class_243 behind = new class_243(-look.field_1352, 0, -look.field_1350).method_1029();
		class_243 side = new class_243(-behind.field_1350, 0, behind.field_1352).method_1021(1.35 * state.side);
		class_243 point = player.method_19538().method_1019(behind.method_1021(state.distance)).method_1019(side);
		// Each step is louder and lower: step 0 plays at volume 0.38 and pitch 0.86, step 4 at
		// 0.82 and 0.58.
		float volume = 0.38F + state.steps * 0.11F;
		float pitch = 0.86F - state.steps * 0.07F;
		level.method_43128(null, point.field_1352, point.field_1351 + 0.1, point.field_1350, ModSounds.STALKER_STEP, class_3419.field_15251, volume, pitch);
		state.lastFootstep = point;
		state.soundMemoryTicks = 36;
		state.steps++;
		state.side *= -1;
		// A player who has stood still for more than 10 ticks hears steps every 28 ticks instead
		// of 42, which arrive before the 36-tick memory runs out.
		state.ticksUntilFootstep = state.stillTicks > 10 ? 28 : 42;
	}

	private static boolean isLookingAt(class_3222 player, class_243 soundPosition) {
		class_243 toSound = soundPosition.method_1020(player.method_33571());
		double distance = toSound.method_1033();
		// The 0.1 guard avoids dividing by a near-zero length. A dot product above 0.94 means the
		// sound is within about 20 degrees of the view direction.
		return distance > 0.1 && player.method_5720().method_1029().method_1026(toSound.method_1021(1 / distance)) > 0.94;
	}

	private void finishScare(class_3222 player, ListenerState state) {
		state.finished = true;
		class_243 look = player.method_5720();
		double x = player.method_23317() - look.field_1352 * 1.2;
		double y = player.method_23318() + 1;
		double z = player.method_23321() - look.field_1350 * 1.2;
		level.method_43128(null, x, y, z, class_3417.field_38068, class_3419.field_15251, 1.35F, 0.62F);
		ServerPlayNetworking.send(player, new AnomalyPayload("stalker_static"));
		ServerPlayNetworking.send(player, new CameraShakePayload(1.1, 0.55, x, y, z));
	}

	@Override
	public boolean isFinished() {
		// allMatch returns true on an empty map, so if no players were recorded the anomaly counts
		// as finished at once.
		return ticks <= 0 || listeners.values().stream().allMatch(state -> state.finished);
	}

	@Override
	public void finish() {
		listeners.clear();
	}

	private static final class ListenerState {
		private class_243 previousPosition;
		private class_243 lastFootstep;
		/**
		 * The first footstep comes 30 ticks after the state is created, 11 blocks behind the
		 * player.
		 */
		private int ticksUntilFootstep = 30;
		private int soundMemoryTicks;
		private int stillTicks;
		private int steps;
		private int noticed;
		private int side = 1;
		private double distance = 11;
		private boolean finished;

		private ListenerState(class_3222 player) {
			this.previousPosition = player.method_19538();
			this.side = player.method_59922().method_43056() ? 1 : -1;
		}
	}
}
