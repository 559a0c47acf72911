/*
 * Registers the operator-only "/shattered" debug command tree and maps each literal to a handler
 * that acts on the calling player. The handlers grant items, fire anomalies by string id through
 * AnomalyManager or DimensionAnomalyManager, spawn or reveal mod entities, locate generated
 * features, warp the player between dimensions, and cancel or clear running anomalies. Each
 * executor is wrapped so a per-player restriction is checked on every run, before the handler
 * body. Handlers return 1 on success and 0 on failure, and they send either a feedback line or an
 * error line back to the command source.
 */
package com.lannorix.debug;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.lannorix.anomaly.FootstepAnomaly;
import com.lannorix.anomaly.MiningAnomaly;
import com.lannorix.anomaly.StareAnomaly;
import com.lannorix.block.ModBlocks;
import com.lannorix.dimension.ApartmentDimension;
import com.lannorix.dimension.CustomRealmDimensions;
import com.lannorix.dimension.DimensionAnomalyManager;
import com.lannorix.dimension.EndlessHouseDimension;
import com.lannorix.dimension.EndlessRedTunnelDimension;
import com.lannorix.dimension.MazeChunkGenerator;
import com.lannorix.dimension.MazeDimension;
import com.lannorix.entity.CorruptedSteveEntity;
import com.lannorix.entity.ModEntities;
import com.lannorix.entity.NoEscapeEntity;
import com.lannorix.entity.SkinWalkerEntity;
import com.lannorix.entity.StalkerManager;
import com.lannorix.entity.TrueSkinWalkerEntity;
import com.lannorix.event.DreamEventHandlers;
import com.lannorix.manager.AnomalyManager;
import com.lannorix.theend.EndSessionManager;
import com.lannorix.util.SafeSpawnUtil;
import com.lannorix.world.DimensionSpawnManager;
import com.lannorix.world.DreamReturnManager;
import com.lannorix.worldgen.RedTunnelFeature;
import com.lannorix.worldgen.WorldGenerationAnomalies;

import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

public class DebugCommands {
    /**
     * Decorates a handler with a run-time access check, so revoking a player's access takes effect
     * on their next command without re-registering the tree. A source that resolves to no player,
     * such as the console, skips the check and runs the handler directly. A blocked player gets an
     * error message and result 0, and the wrapped handler is never invoked.
     */
    private static Command<class_2168> wrapCommand(Command<class_2168> command) {
        return context -> {
            class_2168 source = context.getSource();
            class_3222 player = CommandRestrictionManager.getPlayerFromSource(source);
            if (player != null && CommandRestrictionManager.isCommandBlocked(player)) {
                source.method_9213(class_2561.method_43470("Your command access has been revoked."));
                return 0;
            }
            return command.run(context);
        };
    }

    /**
     * Builds the whole tree under one root literal and registers it once at the end, so every
     * child node must be attached to its parent before the final dispatcher call.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        LiteralArgumentBuilder<class_2168> shattered = class_2170.method_9247("shattered");
        // Placing the permission requirement on the root gates every subcommand below it, because
        // Brigadier will not traverse into children of a node whose requirement fails.
        shattered.requires(source -> source.method_9259(2));
        shattered.then(class_2170.method_9247("status").executes(wrapCommand(context -> {
            context.getSource().method_9226(() -> class_2561.method_43470("Shattered Realm server systems are active."), false);
            return 1;
        })));

        // Each item subcommand adds a single-item stack of the named mod entry to the caller's
        // inventory and always reports success.
        LiteralArgumentBuilder<class_2168> give = class_2170.method_9247("give");
        give.then(class_2170.method_9247("void_block").executes(wrapCommand(context -> {
            class_3222 player = context.getSource().method_44023();
            player.method_31548().method_7394(new class_1799(ModBlocks.VOID_BLOCK));
            context.getSource().method_9226(() -> class_2561.method_43470("Given Void Block."), false);
            return 1;
        })));
        give.then(class_2170.method_9247("field_guide").executes(wrapCommand(context -> {
            class_3222 player = context.getSource().method_44023();
            player.method_31548().method_7394(new class_1799(ModBlocks.FIELD_GUIDE));
            context.getSource().method_9226(() -> class_2561.method_43470("Given Field Guide."), false);
            return 1;
        })));
        give.then(class_2170.method_9247("return_talisman").executes(wrapCommand(context -> {
            class_3222 player = context.getSource().method_44023();
            player.method_31548().method_7394(new class_1799(ModBlocks.RETURN_TALISMAN));
            context.getSource().method_9226(() -> class_2561.method_43470("Given Return Talisman."), false);
            return 1;
        })));
        shattered.then(give);

        // Most trigger literals pass their own name as the anomaly id to trigger(); the rest route
        // to dedicated methods that spawn, locate or start sessions instead.
        LiteralArgumentBuilder<class_2168> triggerNode = class_2170.method_9247("trigger");
        // Despite the trigger name, this runs the same search that "locate tunnel" uses and only
        // reports coordinates.
        triggerNode.then(class_2170.method_9247("red_tunnel").executes(wrapCommand(DebugCommands::triggerRedTunnel)));
        triggerNode.then(class_2170.method_9247("footsteps").executes(wrapCommand(context -> {
            FootstepAnomaly.trigger(context.getSource().method_44023());
            return 1;
        })));
        triggerNode.then(class_2170.method_9247("mining").executes(wrapCommand(context -> {
            MiningAnomaly.trigger(context.getSource().method_44023());
            return 1;
        })));
        triggerNode.then(class_2170.method_9247("theend").executes(wrapCommand(context -> {
            class_3222 player = context.getSource().method_44023();
            EndSessionManager.begin(player);
            return 1;
        })));
        // The FootstepAnomaly, MiningAnomaly and EndSessionManager branches above return 1 no
        // matter what happens. The string-id branches from here on report success or failure from
        // AnomalyManager's result.
        triggerNode.then(class_2170.method_9247("torch_flicker").executes(wrapCommand(context -> trigger(context, "torch_flicker"))));
        triggerNode.then(class_2170.method_9247("fog").executes(wrapCommand(context -> trigger(context, "fog"))));
        triggerNode.then(class_2170.method_9247("moved_object").executes(wrapCommand(context -> trigger(context, "moved_object"))));
        triggerNode.then(class_2170.method_9247("fake_join").executes(wrapCommand(context -> trigger(context, "fake_join"))));
        triggerNode.then(class_2170.method_9247("fake_death").executes(wrapCommand(context -> trigger(context, "fake_death"))));
        triggerNode.then(class_2170.method_9247("witness").executes(wrapCommand(context -> trigger(context, "witness"))));
        triggerNode.then(class_2170.method_9247("wrong_weather").executes(wrapCommand(context -> trigger(context, "wrong_weather"))));
        triggerNode.then(class_2170.method_9247("distance_countdown").executes(wrapCommand(context -> trigger(context, "distance_countdown"))));
        triggerNode.then(class_2170.method_9247("corrupted_house").executes(wrapCommand(context -> trigger(context, "corrupted_house"))));
        triggerNode.then(class_2170.method_9247("animal_die_off").executes(wrapCommand(context -> trigger(context, "animal_die_off"))));
        triggerNode.then(class_2170.method_9247("open_door").executes(wrapCommand(context -> trigger(context, "open_door"))));
        triggerNode.then(class_2170.method_9247("shatter").executes(wrapCommand(context -> trigger(context, "shatter"))));
        triggerNode.then(class_2170.method_9247("stalker").executes(wrapCommand(DebugCommands::triggerStalker)));
        triggerNode.then(class_2170.method_9247("skin_walker").executes(wrapCommand(DebugCommands::triggerSkinWalker)));
        triggerNode.then(class_2170.method_9247("skinwalker_reveal").executes(wrapCommand(DebugCommands::triggerSkinwalkerReveal)));
        triggerNode.then(class_2170.method_9247("weird_structure").executes(wrapCommand(DebugCommands::spawnWeirdStructure)));
        triggerNode.then(class_2170.method_9247("torment_sign").executes(wrapCommand(context -> trigger(context, "torment_sign"))));
        triggerNode.then(class_2170.method_9247("blood_rain").executes(wrapCommand(context -> trigger(context, "blood_rain"))));
        triggerNode.then(class_2170.method_9247("lava_rain").executes(wrapCommand(context -> trigger(context, "lava_rain"))));
        triggerNode.then(class_2170.method_9247("time_shift").executes(wrapCommand(context -> trigger(context, "time_shift"))));
        triggerNode.then(class_2170.method_9247("distant_knock").executes(wrapCommand(context -> trigger(context, "distant_knock"))));
        triggerNode.then(class_2170.method_9247("distant_laugh").executes(wrapCommand(context -> trigger(context, "distant_laugh"))));
        triggerNode.then(class_2170.method_9247("looping_steps").executes(wrapCommand(context -> trigger(context, "looping_steps"))));
        triggerNode.then(class_2170.method_9247("ash_fall").executes(wrapCommand(context -> trigger(context, "ash_fall"))));
        // Alias: "ashfall" sends the same "ash_fall" id, so both spellings fire one anomaly.
        triggerNode.then(class_2170.method_9247("ashfall").executes(wrapCommand(context -> trigger(context, "ash_fall"))));
        triggerNode.then(class_2170.method_9247("static").executes(wrapCommand(context -> trigger(context, "static"))));
        triggerNode.then(class_2170.method_9247("false_break").executes(wrapCommand(context -> trigger(context, "false_break"))));
        triggerNode.then(class_2170.method_9247("duplicate_block").executes(wrapCommand(context -> trigger(context, "duplicate_block"))));
        triggerNode.then(class_2170.method_9247("altered_sign").executes(wrapCommand(context -> trigger(context, "altered_sign"))));
        triggerNode.then(class_2170.method_9247("phantom_placement").executes(wrapCommand(context -> trigger(context, "phantom_placement"))));
        triggerNode.then(class_2170.method_9247("window").executes(wrapCommand(context -> trigger(context, "window"))));
        triggerNode.then(class_2170.method_9247("doppelganger").executes(wrapCommand(context -> trigger(context, "doppelganger"))));
        triggerNode.then(class_2170.method_9247("lumen").executes(wrapCommand(context -> trigger(context, "lumen"))));
        triggerNode.then(class_2170.method_9247("mourner").executes(wrapCommand(context -> trigger(context, "mourner"))));
        triggerNode.then(class_2170.method_9247("frame_skip").executes(wrapCommand(context -> trigger(context, "frame_skip"))));
        triggerNode.then(class_2170.method_9247("the_listener").executes(wrapCommand(context -> trigger(context, "the_listener"))));
        triggerNode.then(class_2170.method_9247("corrupted_steve").executes(wrapCommand(DebugCommands::triggerCorruptedSteve)));
        triggerNode.then(class_2170.method_9247("noescape").executes(wrapCommand(DebugCommands::triggerNoEscape)));
        triggerNode.then(class_2170.method_9247("chunk_disappearance").executes(wrapCommand(context -> trigger(context, "chunk_disappearance"))));
        // Lets any anomaly id be typed directly. StringArgumentType.word() accepts a single
        // unquoted token, so ids containing spaces cannot be given here.
        triggerNode.then(class_2170.method_9247("force")
                .then(class_2170.method_9244("id", StringArgumentType.word())
                        .executes(wrapCommand(context -> {
                            String id = StringArgumentType.getString(context, "id");
                            class_3222 player = context.getSource().method_44023();
                            // Uses forceTrigger rather than trigger, so the result reflects
                            // AnomalyManager's forced path. The typed id is echoed back in both
                            // the success and the failure message.
                            if (AnomalyManager.forceTrigger(player, id)) {
                                context.getSource().method_9226(() -> class_2561.method_43470("Forced anomaly: " + id), false);
                                return 1;
                            }
                            context.getSource().method_9213(class_2561.method_43470("Could not force anomaly: " + id));
                            return 0;
                        }))));
        triggerNode.then(class_2170.method_9247("stare").executes(wrapCommand(context -> {
            class_3222 player = context.getSource().method_44023();
            // The error text below assumes that a false result means no eligible animal was near
            // the player.
            if (StareAnomaly.trigger(player)) {
                context.getSource().method_9226(() -> class_2561.method_43470("Triggered anomaly: stare"), false);
                return 1;
            }
            context.getSource().method_9213(class_2561.method_43470("Stare needs at least one eligible animal nearby."));
            return 0;
        })));
        shattered.then(triggerNode);

        LiteralArgumentBuilder<class_2168> encounterNode = class_2170.method_9247("encounter");
        // The encounter, spawn and trigger nodes all reach the same triggerStalker handler, so
        // changing it affects all three paths.
        encounterNode.then(class_2170.method_9247("stalker").executes(wrapCommand(DebugCommands::triggerStalker)));
        shattered.then(encounterNode);

        LiteralArgumentBuilder<class_2168> stalkerNode = class_2170.method_9247("stalker");
        stalkerNode.then(class_2170.method_9247("position").executes(wrapCommand(DebugCommands::announceStalkerPosition)));
        shattered.then(stalkerNode);

        LiteralArgumentBuilder<class_2168> locateNode = class_2170.method_9247("locate");
        locateNode.then(class_2170.method_9247("leafless").executes(wrapCommand(DebugCommands::locateLeaflessRegion)));
        locateNode.then(class_2170.method_9247("tunnel").executes(wrapCommand(DebugCommands::locateRedTunnel)));
        shattered.then(locateNode);

        LiteralArgumentBuilder<class_2168> spawnNode = class_2170.method_9247("spawn");
        spawnNode.then(class_2170.method_9247("stalker").executes(wrapCommand(DebugCommands::triggerStalker)));
        spawnNode.then(class_2170.method_9247("skin_walker").executes(wrapCommand(DebugCommands::triggerSkinWalker)));
        spawnNode.then(class_2170.method_9247("corrupted_steve").executes(wrapCommand(DebugCommands::triggerCorruptedSteve)));
        spawnNode.then(class_2170.method_9247("weird_structure").executes(wrapCommand(DebugCommands::spawnWeirdStructure)));
        shattered.then(spawnNode);

        // These ids go to DimensionAnomalyManager rather than AnomalyManager and are reported with
        // a separate message prefix.
        LiteralArgumentBuilder<class_2168> dimensionAnomalyNode = class_2170.method_9247("dimension_anomaly");
        dimensionAnomalyNode.then(class_2170.method_9247("false_plains_witness").executes(wrapCommand(context -> triggerDimensionAnomaly(context, "false_plains_witness"))));
        dimensionAnomalyNode.then(class_2170.method_9247("fragmented_fracture").executes(wrapCommand(context -> triggerDimensionAnomaly(context, "fragmented_fracture"))));
        dimensionAnomalyNode.then(class_2170.method_9247("end_question_stalker").executes(wrapCommand(context -> triggerDimensionAnomaly(context, "end_question_stalker"))));
        shattered.then(dimensionAnomalyNode);

        LiteralArgumentBuilder<class_2168> dimensionNode = class_2170.method_9247("dimension");
        LiteralArgumentBuilder<class_2168> gridLocateNode = class_2170.method_9247("locate");
        gridLocateNode.then(class_2170.method_9247("grid_room").executes(wrapCommand(context -> {
            class_3222 player = context.getSource().method_44023();
            // Searches from the player's current block position. A null result means no pillar
            // room was found, and it is reported as an error with result 0.
            class_2338 target = MazeChunkGenerator.findNearestPillarRoom(player.method_24515());
            if (target == null) {
                context.getSource().method_9213(class_2561.method_43470("No grid room found nearby."));
                return 0;
            }
            context.getSource().method_9226(() -> class_2561.method_43470("Nearest grid room: " + target.method_10263() + " " + target.method_10264() + " " + target.method_10260()), false);
            return 1;
        })));
        dimensionNode.then(gridLocateNode);
        // Every realm except the maze warps through warpDimension, which stores return data and
        // picks the arrival point. The integer passed alongside each key is not read inside
        // warpDimension.
        dimensionNode.then(class_2170.method_9247("fragmented_realm").executes(wrapCommand(context -> warpDimension(context, DreamEventHandlers.FRAGMENTED_REALM_KEY, 2400))));
        dimensionNode.then(class_2170.method_9247("echo_lattice").executes(wrapCommand(context -> warpDimension(context, CustomRealmDimensions.ECHO_LATTICE_KEY, -1))));
        dimensionNode.then(class_2170.method_9247("false_plains").executes(wrapCommand(context -> warpDimension(context, DreamEventHandlers.FALSE_PLAINS_KEY, -1))));
        dimensionNode.then(class_2170.method_9247("apartment").executes(wrapCommand(context -> warpDimension(context, ApartmentDimension.APARTMENT_KEY, -1))));
        dimensionNode.then(class_2170.method_9247("empty_quarry").executes(wrapCommand(context -> warpDimension(context, CustomRealmDimensions.EMPTY_QUARRY_KEY, -1))));
        dimensionNode.then(class_2170.method_9247("the_dam").executes(wrapCommand(context -> warpDimension(context, CustomRealmDimensions.THE_DAM_KEY, -1))));
        dimensionNode.then(class_2170.method_9247("endless_house").executes(wrapCommand(context -> warpDimension(context, EndlessHouseDimension.ENDLESS_HOUSE_KEY, -1))));
        dimensionNode.then(class_2170.method_9247("wooden_hall").executes(wrapCommand(context -> warpDimension(context, CustomRealmDimensions.WOODEN_HALL_KEY, 64))));
        dimensionNode.then(class_2170.method_9247("the_squeeze").executes(wrapCommand(context -> warpDimension(context, CustomRealmDimensions.THE_SQUEEZE_KEY, -1))));
        dimensionNode.then(class_2170.method_9247("endless_red_tunnel").executes(wrapCommand(context -> warpDimension(context, EndlessRedTunnelDimension.ENDLESS_RED_TUNNEL_KEY, -1))));
        dimensionNode.then(class_2170.method_9247("ashen_wastes").executes(wrapCommand(context -> warpDimension(context, CustomRealmDimensions.ASHEN_WASTES_KEY, -1))));
        dimensionNode.then(class_2170.method_9247("crystal_caverns").executes(wrapCommand(context -> warpDimension(context, CustomRealmDimensions.CRYSTAL_CAVERNS_KEY, -1))));
        dimensionNode.then(class_2170.method_9247("pale_grove").executes(wrapCommand(context -> warpDimension(context, CustomRealmDimensions.PALE_GROVE_KEY, -1))));
        dimensionNode.then(class_2170.method_9247("still_depths").executes(wrapCommand(context -> warpDimension(context, CustomRealmDimensions.STILL_DEPTHS_KEY, -1))));
        dimensionNode.then(class_2170.method_9247("wrong_sky").executes(wrapCommand(context -> warpDimension(context, CustomRealmDimensions.WRONG_SKY_KEY, -1))));
        dimensionNode.then(class_2170.method_9247("office_maze").executes(wrapCommand(context -> warpDimension(context, CustomRealmDimensions.OFFICE_MAZE_KEY, -1))));
        dimensionNode.then(class_2170.method_9247("pool_halls").executes(wrapCommand(context -> warpDimension(context, CustomRealmDimensions.POOL_HALLS_KEY, -1))));
        dimensionNode.then(class_2170.method_9247("liminal_hills").executes(wrapCommand(context -> warpDimension(context, CustomRealmDimensions.LIMINAL_HILLS_KEY, -1))));
        dimensionNode.then(class_2170.method_9247("void_meadow").executes(wrapCommand(context -> warpDimension(context, CustomRealmDimensions.VOID_MEADOW_KEY, -1))));
        dimensionNode.then(class_2170.method_9247("glass_desert").executes(wrapCommand(context -> warpDimension(context, CustomRealmDimensions.GLASS_DESERT_KEY, -1))));
        dimensionNode.then(class_2170.method_9247("rusted_shore").executes(wrapCommand(context -> warpDimension(context, CustomRealmDimensions.RUSTED_SHORE_KEY, -1))));
        dimensionNode.then(class_2170.method_9247("moon_garden").executes(wrapCommand(context -> warpDimension(context, CustomRealmDimensions.MOON_GARDEN_KEY, -1))));
        dimensionNode.then(class_2170.method_9247("the_backdrop").executes(wrapCommand(context -> warpDimension(context, CustomRealmDimensions.BACKDROP_KEY, -1))));
        dimensionNode.then(class_2170.method_9247("frozen_archive").executes(wrapCommand(context -> warpDimension(context, CustomRealmDimensions.FROZEN_ARCHIVE_KEY, -1))));
        dimensionNode.then(class_2170.method_9247("neon_bazaar").executes(wrapCommand(context -> warpDimension(context, CustomRealmDimensions.NEON_BAZAAR_KEY, -1))));
        dimensionNode.then(class_2170.method_9247("silent_observatory").executes(wrapCommand(context -> warpDimension(context, CustomRealmDimensions.SILENT_OBSERVATORY_KEY, -1))));
        dimensionNode.then(class_2170.method_9247("overgrown_station").executes(wrapCommand(context -> warpDimension(context, CustomRealmDimensions.OVERGROWN_STATION_KEY, -1))));
        // The maze warp is handled inline instead of through warpDimension. It searches for a safe
        // spot from the origin and stores no return data before teleporting.
        dimensionNode.then(class_2170.method_9247("maze").executes(wrapCommand(context -> {
            class_3222 player = context.getSource().method_44023();
            // Looks up the loaded world for the key. A null result means the server has no such
            // dimension, and the command fails without moving the player.
            class_3218 maze = player.method_5682().method_3847(MazeDimension.MAZE_KEY);
            if (maze == null) {
                context.getSource().method_9213(class_2561.method_43470("Maze dimension not found: " + MazeDimension.MAZE_KEY.method_29177()));
                return 0;
            }
            class_2338 arrival = DimensionSpawnManager.safeSpawn(maze, new class_2338(0, 0, 0));
            // Adding 0.5 to each block coordinate centres the player in the block. The empty flag
            // set makes all coordinates absolute, and the current yaw and pitch are kept.
            player.method_48105(maze, arrival.method_10263() + 0.5, arrival.method_10264() + 0.5, arrival.method_10260() + 0.5, Set.of(), player.method_36454(), player.method_36455(), false);
            context.getSource().method_9226(() -> class_2561.method_43470("Warped into maze."), true);
            return 1;
        })));
        shattered.then(dimensionNode);

        shattered.then(class_2170.method_9247("cancel").executes(wrapCommand(context -> {
            class_3222 player = context.getSource().method_44023();
            // The count of cancelled entries is reported even when it is zero. Only a positive
            // count yields result 1.
            int cancelled = AnomalyManager.cancel(player);
            context.getSource().method_9226(() -> class_2561.method_43470("Cancelled " + cancelled + " anomaly entries."), false);
            return cancelled > 0 ? 1 : 0;
        })));
        // Both literals run killAnomalies, so "clear_anomalies" is an exact alias.
        shattered.then(class_2170.method_9247("kill_anomalies").executes(wrapCommand(DebugCommands::killAnomalies)));
        shattered.then(class_2170.method_9247("clear_anomalies").executes(wrapCommand(DebugCommands::killAnomalies)));
        shattered.then(class_2170.method_9247("escape").executes(wrapCommand(DebugCommands::escapePlayer)));

        dispatcher.register(shattered);
    }

    /**
     * Shared handler for string-id anomalies. The id is used both for dispatch and for the
     * message, so the player sees the exact id that was attempted.
     */
    private static int trigger(CommandContext<class_2168> context, String id) {
        class_3222 player = context.getSource().method_44023();
        // "distance_countdown" needs AnomalyManager's dedicated forcing call, so it is split off
        // here. Every other id goes through the generic trigger path.
        boolean triggered = id.equals("distance_countdown")
                ? AnomalyManager.forceDistanceCountdown(player)
                : AnomalyManager.trigger(player, id);
        if (triggered) {
            context.getSource().method_9226(() -> class_2561.method_43470("Triggered anomaly: " + id), false);
            return 1;
        }
        context.getSource().method_9213(class_2561.method_43470("Could not trigger anomaly: " + id));
        return 0;
    }

    /**
     * Searches for the nearest red tunnel within a 128.0 radius of the player's block position. A
     * null result means none was found in that range.
     */
    private static int triggerRedTunnel(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        class_3218 level = player.method_51469();
        class_2338 nearest = RedTunnelFeature.findNearestTunnel(level, player.method_24515(), 128.0d);
        if (nearest == null) {
            context.getSource().method_9213(class_2561.method_43470("No nearby red tunnel was found."));
            return 0;
        }
        context.getSource().method_9226(() -> class_2561.method_43470("Nearest red tunnel: " + nearest.method_10263() + " " + nearest.method_10264() + " " + nearest.method_10260()), false);
        return 1;
    }

    /**
     * Searches from the player's block position in their current world. Unlike the tunnel search,
     * no radius is passed here.
     */
    private static int locateLeaflessRegion(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        class_2338 nearest = WorldGenerationAnomalies.findNearestLeaflessRegion(player.method_51469(), player.method_24515());
        if (nearest == null) {
            context.getSource().method_9213(class_2561.method_43470("No leafless region was found."));
            return 0;
        }
        context.getSource().method_9226(() -> class_2561.method_43470("Nearest leafless region: " + nearest.method_10263() + " " + nearest.method_10264() + " " + nearest.method_10260()), false);
        return 1;
    }

    /**
     * Kept as a separate entry point so "locate tunnel" and "trigger red_tunnel" share one
     * implementation.
     */
    private static int locateRedTunnel(CommandContext<class_2168> context) {
        return triggerRedTunnel(context);
    }

    /**
     * Sends no chat message either way. The command result alone reflects whether
     * NoEscapeEntity.spawnFor succeeded.
     */
    private static int triggerNoEscape(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        return NoEscapeEntity.spawnFor(player) ? 1 : 0;
    }

    private static int triggerStalker(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        // StalkerManager.spawnStalker both picks the position and spawns. A false result is
        // reported as a failed search for a safe position.
        if (StalkerManager.spawnStalker(player)) {
            context.getSource().method_9226(() -> class_2561.method_43470("Spawned Stalker."), false);
            return 1;
        }
        context.getSource().method_9213(class_2561.method_43470("Could not find a safe position for the Stalker."));
        return 0;
    }

    /**
     * Spawns a Skin Walker near the caller, with no dimension or duplicate checks.
     */
    private static int triggerSkinWalker(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        class_3218 level = player.method_51469();

        // Find a safe spawn position near the player
        class_2338 spawnFeet = SafeSpawnUtil.findSafeSpawnAround(level, player, 4, 10, 32, false);
        if (spawnFeet == null) {
            context.getSource().method_9213(class_2561.method_43470("Could not find a safe place to spawn a Skin Walker."));
            return 0;
        }

        SkinWalkerEntity skinwalker = new SkinWalkerEntity(ModEntities.SKIN_WALKER, level);
        // X and Z get 0.5 to centre the entity on the block, while Y stays at the block's base so
        // its feet rest on the floor found by the search. It faces the player's yaw with zero
        // pitch.
        skinwalker.method_5808(spawnFeet.method_10263() + 0.5,
                spawnFeet.method_10264(),
                spawnFeet.method_10260() + 0.5,
                player.method_36454(), 0.0f);
        // The entity only enters the world once it has been added here; building and positioning
        // it beforehand has no visible effect.
        level.method_8649(skinwalker);
        context.getSource().method_9226(() -> class_2561.method_43470("Spawned Skin Walker."), false);
        // Also logs the chosen block position to standard output, alongside the chat feedback.
        System.out.println("[DebugCommands] Spawned Skin Walker at " + spawnFeet);
        return 1;
    }

    /**
     * Spawn Maze Corrupted Steve at a safe position near the caller.
     * Only spawns in the maze dimension and only if none already exist nearby.
     */
    private static int triggerCorruptedSteve(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        class_3218 level = player.method_51469();

        // Only allow in maze dimension
        if (!level.method_27983().equals(MazeDimension.MAZE_KEY)) {
            context.getSource().method_9213(class_2561.method_43470("Maze Corrupted Steve can only be spawned in the maze dimension."));
            return 0;
        }

        // Check for an existing maze-only Steve near the player to avoid duplicates.
        class_238 area = new class_238(
                player.method_23317() - 64.0, player.method_23318() - 32.0, player.method_23321() - 64.0,
                player.method_23317() + 64.0, player.method_23318() + 32.0, player.method_23321() + 64.0);
        boolean existingMazeSteve = false;
        for (CorruptedSteveEntity existing : level.method_18467(CorruptedSteveEntity.class, area)) {
            // Entities already marked removed are skipped, so a Steve that was discarded this tick
            // does not block a new spawn.
            if (existing != null && !existing.method_31481()
                    && existing.method_37908().method_27983().equals(MazeDimension.MAZE_KEY)) {
                existingMazeSteve = true;
                break;
            }
        }
        // The duplicate check runs before the spawn search, so a refused spawn costs no position
        // search.
        if (existingMazeSteve) {
            context.getSource().method_9213(class_2561.method_43470("A maze Corrupted Steve already exists in this area."));
            return 0;
        }

        // Find a safe spawn position near the player
        class_2338 spawnFeet = SafeSpawnUtil.findSafeSpawnAround(level, player, 4, 10, 32, false);
        if (spawnFeet == null) {
            context.getSource().method_9213(class_2561.method_43470("Could not find a safe place to spawn Corrupted Steve."));
            return 0;
        }

        CorruptedSteveEntity corruptedSteve = new CorruptedSteveEntity(ModEntities.CORRUPTED_STEVE, level);
        // Positioned the same way as the Skin Walker: centred on X and Z, feet on the block,
        // facing the player's yaw.
        corruptedSteve.method_5808(spawnFeet.method_10263() + 0.5,
                spawnFeet.method_10264(),
                spawnFeet.method_10260() + 0.5,
                player.method_36454(), 0.0f);
        level.method_8649(corruptedSteve);
        context.getSource().method_9226(() -> class_2561.method_43470("Spawned Corrupted Steve."), false);
        return 1;
    }

    /**
     * Finds the Skin Walker closest to the caller within 64 blocks of their bounding box and calls
     * its reveal.
     */
    private static int triggerSkinwalkerReveal(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        SkinWalkerEntity nearest = null;
        // Starting from the largest double means the first walker examined always becomes the
        // candidate. Later ones replace it only if strictly closer, so a tie keeps the earlier
        // one.
        double best = Double.MAX_VALUE;
        if (player.method_51469() instanceof class_3218 serverLevel) {
            // The comparison uses squared distance, which ranks candidates the same way as true
            // distance. For example, walkers at squared distances 400 and 900 (20 and 30 blocks)
            // leave the first as nearest.
            for (class_1297 e : serverLevel.method_18467(SkinWalkerEntity.class,
                    player.method_5829().method_1014(64.0)))
                if (e instanceof SkinWalkerEntity) { SkinWalkerEntity sw = (SkinWalkerEntity) e; double d = sw.method_5858(player); if (d < best) { best = d; nearest = sw; } }
        }
        // A null nearest covers both an empty search and the world check failing.
        if (nearest == null) {
            context.getSource().method_9213(class_2561.method_43470("No Skin Walker found nearby to reveal."));
            return 0;
        }
        nearest.triggerReveal();
        context.getSource().method_9226(() -> class_2561.method_43470("Triggered Skinwalker reveal."), false);
        return 1;
    }

    /**
     * Sends the request message and returns 1 without taking any further action.
     */
    private static int spawnWeirdStructure(CommandContext<class_2168> context) {
        context.getSource().method_9226(() -> class_2561.method_43470("Weird structure trigger requested."), false);
        return 1;
    }

    /**
     * Reports the calling player's own block position as a short coordinate string. No stalker
     * entity is queried.
     */
    private static int announceStalkerPosition(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        context.getSource().method_9226(() -> class_2561.method_43470("Stalker position check: " + player.method_24515().method_23854()), false);
        return 1;
    }

    /**
     * Same success and failure pattern as trigger(), but routed to DimensionAnomalyManager with
     * its own message wording.
     */
    private static int triggerDimensionAnomaly(CommandContext<class_2168> context, String id) {
        class_3222 player = context.getSource().method_44023();
        if (DimensionAnomalyManager.trigger(player, id)) {
            context.getSource().method_9226(() -> class_2561.method_43470("Triggered dimension anomaly: " + id), false);
            return 1;
        }
        context.getSource().method_9213(class_2561.method_43470("Dimension anomaly failed: " + id));
        return 0;
    }

    /**
     * Teleports the caller into the world for dimKey after recording where they came from, so a
     * later return can send them back.
     */
    private static int warpDimension(CommandContext<class_2168> context, class_5321<class_1937> dimKey, int timerTicks) {
        class_3222 player = context.getSource().method_44023();
        class_3218 targetWorld = player.method_5682().method_3847(dimKey);
        // A missing world stops here, before return data is written, so a failed warp leaves no
        // stale return record.
        if (targetWorld == null) {
            context.getSource().method_9213(class_2561.method_43470("Dimension not found: " + dimKey.method_29177()));
            return 0;
        }

        // Save return data before warping
        DreamReturnManager.storeData(
                player.method_5667(),
                player.method_51469().method_27983(),
                player.method_19538(),
                player.method_36454(),
                player.method_36455(),
                player.method_24515());

        // The fragmented realm starts its safe-spawn search at Y 65. Every other realm that
        // reaches the search starts from the origin at Y 0.
        class_2338 preferred = dimKey.equals(DreamEventHandlers.FRAGMENTED_REALM_KEY)
            ? new class_2338(0, 65, 0)
            : new class_2338(0, 0, 0);
        // Wooden hall and the squeeze use fixed arrival blocks and skip the safe-spawn search. For
        // example, the squeeze lands the player at 5.5, 49.5, 5.5.
        class_2338 arrival = dimKey.equals(CustomRealmDimensions.WOODEN_HALL_KEY)
            ? new class_2338(7, 65, 7)
            : dimKey.equals(CustomRealmDimensions.THE_SQUEEZE_KEY)
                ? new class_2338(5, 49, 5)
                : DimensionSpawnManager.safeSpawn(targetWorld, preferred);
        player.method_48105(targetWorld, arrival.method_10263() + 0.5, arrival.method_10264() + 0.5, arrival.method_10260() + 0.5, Set.of(), player.method_36454(), player.method_36455(), false);
        // False plains ambience starts only after the teleport, so it plays in the destination
        // world.
        if (dimKey.equals(DreamEventHandlers.FALSE_PLAINS_KEY)) {
            DreamEventHandlers.playFalsePlainsAmbience(player);
        }
        // This and the maze warp pass true for the feedback flag, while the other commands here
        // pass false.
        context.getSource().method_9226(() -> class_2561.method_43470("Warped into dimension: " + dimKey.method_29177()), true);
        return 1;
    }

    /**
     * Cancels the player's queued anomalies, then discards Skin Walker entities within 128 blocks
     * of the player's bounding box.
     */
    private static int killAnomalies(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        // Cancel anomalies
        int cancelled = AnomalyManager.cancel(player);
        // Also remove any nearby TrueSkinWalker / SkinWalker entities
        int removedEntities = 0;
        class_3218 serverLevel = player.method_51469();
        if (serverLevel != null) {
            // Each step on a True Skin Walker has its own catch, so a failure to restore
            // adrenaline or stop the music still lets the entity be discarded. A throw during
            // discard only skips that entity's count.
            for (TrueSkinWalkerEntity tsw : serverLevel.method_18467(TrueSkinWalkerEntity.class, player.method_5829().method_1014(128.0))) {
                try { tsw.restoreAdrenalineForRecordedTarget(); } catch (Throwable ignored) {}
                try { tsw.stopChaseMusic(); } catch (Throwable ignored) {}
                try { tsw.method_31472(); removedEntities++; } catch (Throwable ignored) {}
            }
            // Plain Skin Walkers have no cleanup hooks called and are simply discarded. The
            // counter rises only when discard returns normally.
            for (SkinWalkerEntity sw : serverLevel.method_18467(SkinWalkerEntity.class, player.method_5829().method_1014(128.0))) {
                try { sw.method_31472(); removedEntities++; } catch (Throwable ignored) {}
            }
        }
        // The result sums queue cancellations and removed entities. For example, 2 cancelled and 1
        // removed gives 3 and result 1, while 0 and 0 still sends the message but returns 0.
        int totalCancelled = cancelled + removedEntities;
        // Send a single final chat message
        String resultMsg = "Cancelled " + cancelled + " anomaly entries and removed " + removedEntities + " skinwalker entities.";
        context.getSource().method_9226(() -> class_2561.method_43470(resultMsg), false);
        return totalCancelled > 0 ? 1 : 0;
    }

    private static int escapePlayer(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        // DreamEventHandlers.escape decides both whether the player is in a realm and how they are
        // returned. This handler only turns its boolean into feedback or an error.
        if (DreamEventHandlers.escape(player)) {
            context.getSource().method_9226(() -> class_2561.method_43470("Forced return back to safety."), true);
            return 1;
        }
        context.getSource().method_9213(class_2561.method_43470("You are not in a Shattered Realm."));
        return 0;
    }
}
