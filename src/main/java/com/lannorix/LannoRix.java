/*
 * Acts as the mod's startup entry point: it registers world-generation codecs, content, network
 * payloads, a payload receiver, commands and the other subsystems, then hooks server events that
 * drive them at runtime. A chunk-load listener queues chunks from one dimension, and an
 * end-of-tick handler drains that queue and ticks the anomaly managers. The same tick handler
 * checks each online player for the Endless House logic, a fall near the world bottom outside the
 * Overworld, a due command-restriction punishment and an unsent warning. The warning step and the
 * acknowledgement receiver share state through CommandRestrictionManager. A shutdown hook resets
 * session state in three managers.
 */
package com.lannorix;

import com.lannorix.anomaly.FakeJoinAnomaly;
import com.lannorix.anomaly.FootstepAnomaly;
import com.lannorix.anomaly.MiningAnomaly;
import com.lannorix.anomaly.StareAnomaly;
import com.lannorix.anomaly.WindowAnomaly;
import com.lannorix.block.FieldGuideManager;
import com.lannorix.block.ModBlocks;
import com.lannorix.block.ReturnTalismanRecipeManager;
import com.lannorix.debug.CommandRestrictionManager;
import com.lannorix.debug.DebugCommands;
import com.lannorix.debug.KillInterceptor;
import com.lannorix.dimension.ApartmentChunkGenerator;
import com.lannorix.dimension.AshenWastesChunkGenerator;
import com.lannorix.dimension.BackdropChunkGenerator;
import com.lannorix.dimension.CrystalCavernsChunkGenerator;
import com.lannorix.dimension.CustomRealmChunkGenerator;
import com.lannorix.dimension.DimensionAnomalyManager;
import com.lannorix.dimension.EchoLatticeChunkGenerator;
import com.lannorix.dimension.EndlessHouseChunkGenerator;
import com.lannorix.dimension.EndlessHouseManager;
import com.lannorix.dimension.EndlessRedTunnelChunkGenerator;
import com.lannorix.dimension.FragmentedRealmChunkGenerator;
import com.lannorix.dimension.FrozenArchiveChunkGenerator;
import com.lannorix.dimension.GlassDesertChunkGenerator;
import com.lannorix.dimension.LiminalHillsChunkGenerator;
import com.lannorix.dimension.LiminalSpaceChunkGenerator;
import com.lannorix.dimension.MazeChunkGenerator;
import com.lannorix.dimension.MoonGardenChunkGenerator;
import com.lannorix.dimension.NeonBazaarChunkGenerator;
import com.lannorix.dimension.OfficeMazeChunkGenerator;
import com.lannorix.dimension.PaleGroveChunkGenerator;
import com.lannorix.dimension.PoolHallsChunkGenerator;
import com.lannorix.dimension.RustedShoreChunkGenerator;
import com.lannorix.dimension.SilentObservatoryChunkGenerator;
import com.lannorix.dimension.StillDepthsChunkGenerator;
import com.lannorix.dimension.TheDamChunkGenerator;
import com.lannorix.dimension.TheSqueezeAtmosphere;
import com.lannorix.dimension.TheSqueezeChunkGenerator;
import com.lannorix.dimension.VoidMeadowChunkGenerator;
import com.lannorix.dimension.WoodenHallAtmosphere;
import com.lannorix.dimension.WoodenHallChunkGenerator;
import com.lannorix.dimension.WrongSkyChunkGenerator;
import com.lannorix.entity.ModEntities;
import com.lannorix.entity.ModEntitySpawnSounds;
import com.lannorix.entity.TrueSkinWalkerEntity;
import com.lannorix.entity.WeatherWraithEntity;
import com.lannorix.event.BedTracker;
import com.lannorix.event.DoorInteractListener;
import com.lannorix.event.DreamEventHandlers;
import com.lannorix.item.ModItems;
import com.lannorix.manager.AnomalyManager;
import com.lannorix.manager.RandomAnomalyScheduler;
import com.lannorix.particle.ModParticles;
import com.lannorix.sound.ModSounds;
import com.lannorix.theend.LannoRixTheEnd;
import com.lannorix.theend.network.CameraShakePayload;
import com.lannorix.theend.network.CommandWarningAckPayload;
import com.lannorix.theend.network.CommandWarningPayload;
import com.lannorix.theend.network.CorruptedHousePayload;
import com.lannorix.theend.network.FreezePayload;
import com.lannorix.worldgen.FalsePlainsTreeScheduler;
import com.lannorix.worldgen.WorldGenerationAnomalies;

import java.util.Set;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2874;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LannoRix implements ModInitializer {
	/**
	 * Namespace for every identifier built by id() and the name of the shared logger.
	 */
	public static final String MOD_ID = "lannorix";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Key for the lannorix:endless_house entry, built once so every user compares against
	 * the same key instance.
	 */
	public static final class_5321<class_2874> ENDLESS_HOUSE_TYPE = class_5321.method_29179(class_7924.field_41241, id("endless_house"));

	/**
	 * Everything in this method only registers things; the lambdas it passes run later, when their
	 * server events fire.
	 */
	@Override
	public void onInitialize() {
		LOGGER.info("Hello Fabric world!");

		// Reset anomaly session state when the server shuts down
		ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
			// These resets are static calls, so whatever state the managers keep lives as long as
			// the process; clearing it on shutdown keeps one server session's state from leaking
			// into the next server started in the same process.
			AnomalyManager.resetSession();
			RandomAnomalyScheduler.resetSession();
			FakeJoinAnomaly.resetSession();
		});

		// Register chunk generators
		class_2378.method_10230(class_7923.field_41157, id("maze"), MazeChunkGenerator.CODEC);
		// Each call stores a codec under lannorix:<path>, for example id("apartment") gives
		// lannorix:apartment, and that identifier is the name the codec is registered under.
		class_2378.method_10230(class_7923.field_41157, id("apartment"), ApartmentChunkGenerator.CODEC);
		// Shares the path endless_house with ENDLESS_HOUSE_TYPE, but the two are entries in
		// different registries, so the shared name does not clash.
		class_2378.method_10230(class_7923.field_41157, id("endless_house"), EndlessHouseChunkGenerator.CODEC);
		class_2378.method_10230(class_7923.field_41157, id("wooden_hall"), WoodenHallChunkGenerator.CODEC);
		class_2378.method_10230(class_7923.field_41157, id("the_squeeze"), TheSqueezeChunkGenerator.CODEC);
		class_2378.method_10230(class_7923.field_41157, id("custom_realm"), CustomRealmChunkGenerator.CODEC);
		class_2378.method_10230(class_7923.field_41157, id("fragmented_realm"), FragmentedRealmChunkGenerator.CODEC);
		class_2378.method_10230(class_7923.field_41157, id("echo_lattice"), EchoLatticeChunkGenerator.CODEC);
		class_2378.method_10230(class_7923.field_41157, id("liminal_space"), LiminalSpaceChunkGenerator.CODEC);
		class_2378.method_10230(class_7923.field_41157, id("backdrop"), BackdropChunkGenerator.CODEC);
		class_2378.method_10230(class_7923.field_41157, id("endless_red_tunnel"), EndlessRedTunnelChunkGenerator.CODEC);
		class_2378.method_10230(class_7923.field_41157, id("ashen_wastes"), AshenWastesChunkGenerator.CODEC);
		class_2378.method_10230(class_7923.field_41157, id("crystal_caverns"), CrystalCavernsChunkGenerator.CODEC);
		class_2378.method_10230(class_7923.field_41157, id("pale_grove"), PaleGroveChunkGenerator.CODEC);
		class_2378.method_10230(class_7923.field_41157, id("still_depths"), StillDepthsChunkGenerator.CODEC);
		class_2378.method_10230(class_7923.field_41157, id("wrong_sky"), WrongSkyChunkGenerator.CODEC);
		class_2378.method_10230(class_7923.field_41157, id("office_maze"), OfficeMazeChunkGenerator.CODEC);
		class_2378.method_10230(class_7923.field_41157, id("liminal_hills"), LiminalHillsChunkGenerator.CODEC);
		class_2378.method_10230(class_7923.field_41157, id("the_dam"), TheDamChunkGenerator.CODEC);
		class_2378.method_10230(class_7923.field_41157, id("void_meadow"), VoidMeadowChunkGenerator.CODEC);
		class_2378.method_10230(class_7923.field_41157, id("glass_desert"), GlassDesertChunkGenerator.CODEC);
		class_2378.method_10230(class_7923.field_41157, id("moon_garden"), MoonGardenChunkGenerator.CODEC);
		class_2378.method_10230(class_7923.field_41157, id("frozen_archive"), FrozenArchiveChunkGenerator.CODEC);
		class_2378.method_10230(class_7923.field_41157, id("neon_bazaar"), NeonBazaarChunkGenerator.CODEC);
		class_2378.method_10230(class_7923.field_41157, id("silent_observatory"), SilentObservatoryChunkGenerator.CODEC);
		class_2378.method_10230(class_7923.field_41157, id("pool_halls"), PoolHallsChunkGenerator.CODEC);
		class_2378.method_10230(class_7923.field_41157, id("rusted_shore"), RustedShoreChunkGenerator.CODEC);

		// Register blocks and items
		ModBlocks.init();
		ModItems.init();
		ModSounds.init();
		FieldGuideManager.register();
		ReturnTalismanRecipeManager.register();
		// Runs before the entity attribute registration further down, which reads
		// ModEntities.WEATHER_WRAITH.
		ModEntities.init();
		ModEntitySpawnSounds.register();
		ModParticles.register();

		// Register custom payloads
		CommandWarningPayload.register();
		CommandWarningAckPayload.register();
		CameraShakePayload.register();
		CorruptedHousePayload.register();
		FreezePayload.register();

		// Register server payload receivers
		ServerPlayNetworking.registerGlobalReceiver(CommandWarningAckPayload.ID, (payload, context) -> {
			class_3222 player = context.player();
			player.method_5682().execute(() -> {
				// An acknowledged payload records acceptance, which stops later warnings; any
				// other answer keeps the player's restrictions in force.
				if (payload.acknowledged()) {
					CommandRestrictionManager.acceptWarning(player);
				} else {
					CommandRestrictionManager.keepRestrictionsActive(player);
				}
			});
		});

		// Register entity attributes
		FabricDefaultAttributeRegistry.register(ModEntities.WEATHER_WRAITH, WeatherWraithEntity.createAttributes());

		// Register commands
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
			// This lambda runs each time the command event fires, so both registrations are
			// repeated on every firing.
			DebugCommands.register(dispatcher);
			KillInterceptor.register(dispatcher);
		});

		// Register modules
		LannoRixTheEnd.init();

		// Dream event handlers
		DreamEventHandlers.init();

		// Dimensional anomaly system
		DimensionAnomalyManager.register();

		// Anomaly systems
		MiningAnomaly.register();
		FootstepAnomaly.register();
		DoorInteractListener.register();
		WoodenHallAtmosphere.register();
		TheSqueezeAtmosphere.register();
		StareAnomaly.register();
		WindowAnomaly.register();

		// World generation and anomalies
		WorldGenerationAnomalies.register();

		// Register bed tracking anomaly
		BedTracker.register();

		// Queue False Plains chunks for deferred tree placement when they load
		ServerChunkEvents.CHUNK_LOAD.register((world, chunk) -> {
			// Runs on every chunk load in every dimension; only chunks in
			// lannorix:false_plains are queued.
			class_2960 dimension = world.method_27983().method_29177();
			// Identifiers are compared with equals, so the freshly built id matches by value;
			// chunks from any other dimension leave the listener at once.
			if (!dimension.equals(id("false_plains"))) return;

			// Only queues the chunk; the trees are placed later, from
			// FalsePlainsTreeScheduler.tick in the end-of-tick handler.
			FalsePlainsTreeScheduler.add(chunk);
		});

		// Register server tick events to apply effects periodically
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// Server-wide work runs first, once per tick, before the loop over online players.
			AnomalyManager.tick();
			FalsePlainsTreeScheduler.tick();
			RandomAnomalyScheduler.tick(server);
			CommandRestrictionManager.tickPunishments(server);

			// Endless House — tick every player
			for (class_3222 player : server.method_3760().method_14571()) {
				// Called for every online player on every tick, whichever dimension they are in.
				EndlessHouseManager.tick(player);

				// Void catch-all: if a player outside the Overworld falls near the bottom of the world, return them to Overworld spawn
				if (!player.method_51469().method_27983().equals(class_1937.field_25179)
						&& player.method_23318() <= player.method_51469().method_31607() + 8) {
					class_3218 overworld = server.method_3847(class_1937.field_25179);
					// If the Overworld lookup returns null the player is left where they are, and
					// the check simply runs again on the next tick.
					if (overworld != null) {
						class_2338 spawn = overworld.method_43126();
						// Find the highest solid block at the spawn x,z so we don't teleport into terrain
						int safeY = overworld.method_8624(class_2902.class_2903.field_13203, spawn.method_10263(), spawn.method_10260()) + 1;
						// Adding 0.5 centres the player on the spawn column, so spawn X 100
						// becomes 100.5; the player's current method_36454 and method_36455 values
						// are passed through unchanged.
						player.method_48105(overworld, spawn.method_10263() + 0.5, safeY, spawn.method_10260() + 0.5,
								Set.of(), player.method_36454(), player.method_36455(), false);
						player.method_18799(class_243.field_1353);
						player.field_6017 = 0;
						// Logs the name from the player's method_7334 profile, while the warning
						// log below uses method_5477.
						LOGGER.warn("Returning {} to the overworld after falling into the void.", player.method_7334().getName());
					}
				}

				// Apply command restriction punishment if time limit reached
				if (CommandRestrictionManager.shouldTriggerPunishment(player)) {
					CommandRestrictionManager.triggerPunishment(player);
				}

				// Send warning to players who haven't seen it yet
				if (!CommandRestrictionManager.hasAcceptedWarning(player) && !CommandRestrictionManager.hasBeenWarned(player)) {
					LOGGER.info("Sending command warning to {}", player.method_5477().getString());
					ServerPlayNetworking.send(player, new CommandWarningPayload());
					CommandRestrictionManager.markAsWarned(player);
				}
			}

			// True Skin Walker daytime penalty ticking
			try {
				// This is the only step wrapped in a try block; it runs last, so every earlier
				// step of the tick has already finished, and an exception thrown in any of those
				// earlier steps is not caught here.
				TrueSkinWalkerEntity.tickPenalties(server);
			} catch (Exception e) {
				// Log failures so the server tick keeps running
				LOGGER.error("True Skin Walker penalty tick failed", e);
			}
		});
	}

	/**
	 * Builds an identifier in this mod's namespace, for example id("maze") gives
	 * lannorix:maze; a path with characters an identifier does not allow throws.
	 */
	public static class_2960 id(String path) {
		// Used with fixed paths during startup, and again on every chunk load to build the
		// false_plains identifier for comparison.
		return class_2960.method_60655(MOD_ID, path);
	}
}
