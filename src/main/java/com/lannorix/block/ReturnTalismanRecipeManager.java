package com.lannorix.block;

import com.lannorix.LannoRix;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8786;
import net.minecraft.server.MinecraftServer;

/**
 * Ensures players are unlocked for the Return Talisman crafting recipe.
 * This class attempts to find and award the recipe by trying multiple
 * reflection-based award methods (Player.awardRecipes, RecipeBook.add/unlock,
 * etc.). If automatic awarding fails, retries are scheduled and, once they
 * run out, a deferred fallback issues a `recipe give` command so the recipe
 * still appears in the crafting book.
 */
public final class ReturnTalismanRecipeManager {
    private ReturnTalismanRecipeManager() {}

    /**
     * Hooks three events that all call unlockRecipe. A failure there schedules its own retry, so
     * repeated calls for the same player just restart that player's countdown.
     */
    public static void register() {
        // Unlock when a player joins
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // Schedule the unlock on the server thread.
            server.execute(() -> unlockRecipe(handler.field_14140));
        });

        // Unlock again for the new player instance when a player is copied (e.g. on respawn)
        ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) -> {
            // Runs directly inside the event, not through server.execute, and acts only on the new
            // instance.
            unlockRecipe(newPlayer);
        });

        // Attempt to unlock for all online players when the server starts.
        ServerLifecycleEvents.SERVER_STARTED.register((MinecraftServer server) -> {
            // If nobody is online yet this loop does nothing; players who arrive later are covered
            // by JOIN.
            for (class_3222 player : server.method_3760().method_14571()) {
                unlockRecipe(player);
            }
        });
    }

    private static void unlockRecipe(class_3222 player) {
        // A null player, or one with no server, returns before anything is scheduled, so no retry
        // or fallback follows.
        if (player == null) return;
        MinecraftServer server = player.method_5682();
        if (server == null) return;

        class_2960 id = LannoRix.id("return_talisman");
        class_5321<?> recipeKey = class_5321.method_29179(class_7924.field_52178, id);

        // Stays false unless an award call returns without throwing. Any exception below also
        // leaves it false and leads to scheduleRetry.
        boolean success = false;

        try {
            // 1) Try RecipeManager.byKey to get the RecipeEntry<?> and award if present
            Object recipeManager = server.method_3772();
            Optional<?> maybe = invokeByKey(recipeManager, id, recipeKey);
            if (maybe != null && maybe.isPresent()) {
                Object recipeHolder = maybe.get();
                // Try multiple award strategies
                success = tryAwardWithPlayer(player, id, recipeKey, recipeHolder);
            }

            // 2) If not awarded yet, try the player's recipe book (client-facing unlock)
            if (!success) {
                // Also reached when byKey found nothing, because the player strategies need the
                // looked-up entry.
                success = tryAwardViaRecipeBook(player, id, recipeKey);
            }

            // Send the ambience payload when the player is in the endless red tunnel
            try {
                // Has its own catch, so a failure here never changes success or triggers the retry
                // path.
                if (player.method_51469().method_27983().equals(com.lannorix.dimension.EndlessRedTunnelDimension.ENDLESS_RED_TUNNEL_KEY)) {
                    net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.send(player, new com.lannorix.theend.network.AnomalyPayload("false_plains_ambience"));
                }
            } catch (Throwable ex) {
                LannoRix.LOGGER.debug("Failed to send ambience payload", ex);
            }
        } catch (Throwable ex) {
            LannoRix.LOGGER.warn("Failed to unlock return_talisman recipe for {}: {}", player.method_5477().getString(), ex.toString());
        }

        if (!success) {
            // Log and schedule retries
            LannoRix.LOGGER.warn("Could not unlock return_talisman recipe for {}. Retrying with a command fallback and recipe-manager retry loop.", player.method_5477().getString());
            // Replaces any pending countdown for this player with a fresh one.
            scheduleRetry(player, id);
        } else {
            LannoRix.LOGGER.info("Unlocked return_talisman recipe for {}", player.method_5477().getString());
        }
    }

    /**
     * Try several strategies to give the recipe to a ServerPlayer using whatever
     * methods exist on the ServerPlayer class on this mapping set.
     *
     * Strategies tried (in order):
     *  - Look for methods named one of ["method_7254" (awardRecipes), "method_7335" (awardRecipesByKey), "add"]
     *  - Parameters may be: Collection<?> (of RecipeEntry or identifiers), a registry key, a single RecipeEntry-like object, or an Identifier
     */
    private static boolean tryAwardWithPlayer(class_3222 player, class_2960 id, class_5321<?> recipeKey, Object recipeHolder) {
        // Build candidates that we might pass to the player API
        List<Object> holders = new ArrayList<>();
        holders.add(recipeHolder);

        // candidate method names and parameter shapes we will try
        for (String methodName : List.of("method_7254", "method_7335", "add") ) {
            // Methods are scanned per name, so every awardRecipes overload is tried before any
            // awardRecipesByKey. The first invocation that does not throw wins, and its return
            // value is ignored.
            for (Method m : player.getClass().getMethods()) {
                if (!m.getName().equals(methodName)) continue;
                if (m.getParameterCount() != 1) continue;

                Class<?> param = m.getParameterTypes()[0];
                try {
                    Object arg = null;
                    // Only awardRecipes gets the looked-up holder list; the other names get a list
                    // holding both the identifier and the key.
                    if (java.util.Collection.class.isAssignableFrom(param)) {
                        // Collections: try sending either holders (RecipeEntry) or identifiers
                        if (methodName.equals("method_7254")) arg = holders;
                        else arg = List.of(id, recipeKey);
                    } else if (param == class_2960.class) {
                        arg = id;
                    } else if (param == class_5321.class || param.isAssignableFrom(recipeKey.getClass())) {
                        // Object and other supertypes of the key's class also match here, so such
                        // a parameter receives the key before the holder branch is reached.
                        arg = recipeKey;
                    } else if (class_8786.class.isAssignableFrom(param)) {
                        arg = recipeHolder;
                    } else {
                        // unknown single-parameter type - skip
                        continue;
                    }

                    if (arg == null) continue;

                    // Try invoking
                    m.invoke(player, arg);
                    // Reached only if invoke did not throw. An exception from the target falls
                    // into the empty catch and the next method is tried.
                    LannoRix.LOGGER.info("Unlocked return_talisman recipe via {} for {}", methodName, player.method_5477().getString());
                    return true;
                } catch (Throwable ignored) {
                }
            }
        }

        return false;
    }

    /**
     * Try to unlock the recipe via the player's RecipeBook (client-facing). GetRecipeBook
     * may or may not exist and `add`/`unlock` may accept identifiers or keys.
     */
    private static boolean tryAwardViaRecipeBook(class_3222 player, class_2960 id, class_5321<?> recipeKey) {
        try {
            Object book = null;
            // try method getRecipeBook
            try {
                Method m = player.getClass().getMethod("method_14253");
                book = m.invoke(player);
            } catch (Throwable ignored) {
            }
            // Without a public no-argument getRecipeBook, the book path gives up at once.
            if (book == null) return false;

            // Try a few add/unlock variations
            for (String mname : List.of("add", "unlock")) {
                for (Method m : book.getClass().getMethods()) {
                    if (!m.getName().equals(mname)) continue;
                    if (m.getParameterCount() != 1) continue;
                    Class<?> param = m.getParameterTypes()[0];
                    Object arg = null;
                    // Unlike the player path, a collection parameter here always gets the
                    // identifier and key together.
                    if (java.util.Collection.class.isAssignableFrom(param)) {
                        arg = List.of(id, recipeKey);
                    } else if (param == class_2960.class) {
                        arg = id;
                    } else if (param == class_5321.class || param.isAssignableFrom(recipeKey.getClass())) {
                        arg = recipeKey;
                    } else {
                        // cannot handle
                        continue;
                    }
                    try {
                        m.invoke(book, arg);
                        LannoRix.LOGGER.info("Unlocked return_talisman recipe via RecipeBook.{} for {}", mname, player.method_5477().getString());
                        return true;
                    } catch (Throwable ignored) {
                    }
                }
            }

            return false;
        } catch (Throwable ignored) {
            return false;
        }
    }

    // Map of player UUIDs waiting for retry -> remaining ticks
    private static final java.util.Map<UUID, Integer> RETRY_TICKS = new java.util.HashMap<>();
    private static boolean TICK_HOOKED = false;

    /**
     * Queues the player by UUID with a 100-tick budget. At each end of server tick the award is
     * retried; when the budget reaches zero the recipe give command runs once and the entry is
     * dropped. Example: 100 becomes 99 after the first tick and 0 after the hundredth, about five
     * seconds at 20 ticks per second.
     */
    private static void scheduleRetry(class_3222 player, class_2960 id) {
        try {
            final UUID pid = player.method_5667();
            // put replaces an existing entry, so a second failure restarts the count at 100 rather
            // than adding a second entry.
            RETRY_TICKS.put(pid, 100); // retry for 100 ticks

            // The listener is registered once and never removed. A second registration would
            // decrement every entry twice per tick.
            if (!TICK_HOOKED) {
                TICK_HOOKED = true;
                // The lambda keeps the id from the first call; every caller passes the same
                // return_talisman identifier.
                ServerTickEvents.END_SERVER_TICK.register(server -> {
                    if (RETRY_TICKS.isEmpty()) return;
                    // Entries are removed only through the iterator, which keeps removal during
                    // the loop legal.
                    java.util.Iterator<java.util.Map.Entry<UUID, Integer>> it = RETRY_TICKS.entrySet().iterator();
                    while (it.hasNext()) {
                        java.util.Map.Entry<UUID, Integer> e = it.next();
                        UUID uuid = e.getKey();
                        int remaining = e.getValue() - 1;
                        class_3222 sp = server.method_3760().method_14602(uuid);
                        // A player who left or is not alive is dropped with no command fallback. A
                        // respawn goes through COPY_FROM, which starts the process over.
                        if (sp == null || !sp.method_5805()) {
                            it.remove();
                            continue;
                        }

                        try {
                            class_5321<?> recipeKey = class_5321.method_29179(class_7924.field_52178, id);
                            Object recipeManager = server.method_3772();
                            Optional<?> maybe = invokeByKey(recipeManager, id, recipeKey);
                            // Both award paths are retried only when byKey finds the entry;
                            // otherwise the tick just counts down.
                            if (maybe != null && maybe.isPresent()) {
                                if (tryAwardWithPlayer(sp, id, recipeKey, maybe.get())) {
                                    it.remove();
                                    continue;
                                }
                                if (tryAwardViaRecipeBook(sp, id, recipeKey)) {
                                    it.remove();
                                    continue;
                                }
                            }
                        } catch (Throwable t) {
                            LannoRix.LOGGER.debug("Retry check failed for {}", sp.method_5477().getString(), t);
                        }

                        // The retry above ran in this same tick, so the command follows only after
                        // that last attempt failed too.
                        if (remaining <= 0) {
                            try {
                                class_2170 commands = server.method_3734();
                                com.mojang.brigadier.CommandDispatcher<class_2168> dispatcher = commands.method_9235();
                                // Targets the player by name and runs with the server's own
                                // command source.
                                dispatcher.execute("recipe give " + sp.method_5477().getString() + " lannorix:return_talisman", server.method_3739());
                                LannoRix.LOGGER.info("Deferred fallback: issued recipe give command for {}", sp.method_5477().getString());
                            } catch (Throwable ex) {
                                LannoRix.LOGGER.warn("Deferred fallback recipe give failed for {}: {}", sp.method_5477().getString(), ex.toString());
                            }
                            // Dropped even when the command threw, so the fallback is attempted
                            // only once.
                            it.remove();
                            continue;
                        }

                        e.setValue(remaining);
                    }
                });
            }
        } catch (Throwable ex) {
            LannoRix.LOGGER.warn("Failed to enqueue recipe retry for {}: {}", player.method_5477().getString(), ex.toString());
        }
    }

    /**
     * Invoke RecipeManager#byKey with multiple possible signatures. Returns an empty
     * Optional if the method could not be found or invocation failed.
     */
    private static Optional<?> invokeByKey(Object recipeManager, class_2960 id, class_5321<?> recipeKey) {
        // Try byKey(Identifier)
        try {
            // Each attempt accepts only an Optional result. Any other return value or an exception
            // moves on to the next form.
            Method m = findMethod(recipeManager.getClass(), "method_8130", class_2960.class);
            if (m != null) {
                Object res = m.invoke(recipeManager, id);
                if (res instanceof Optional<?> o) return o;
            }
        } catch (Throwable ignored) {}

        // Try byKey(RegistryKey)
        try {
            Method m = findMethod(recipeManager.getClass(), "method_8130", class_5321.class);
            if (m != null) {
                Object res = m.invoke(recipeManager, recipeKey);
                if (res instanceof Optional<?> o) return o;
            }
        } catch (Throwable ignored) {}

        // Try any byKey overload that accepts a single parameter
        try {
            for (Method m : recipeManager.getClass().getMethods()) {
                if (!m.getName().equals("method_8130")) continue;
                if (m.getParameterCount() != 1) continue;
                Class<?> p = m.getParameterTypes()[0];
                if (p == class_2960.class || p == class_5321.class || p.isAssignableFrom(recipeKey.getClass())) {
                    // Passes the identifier only to an exact identifier parameter; every other
                    // accepted type gets the key.
                    Object res = m.invoke(recipeManager, p == class_2960.class ? id : recipeKey);
                    if (res instanceof Optional<?> o) return o;
                }
            }
        } catch (Throwable ignored) {}

        // Never returns null, since every earlier return is a matched Optional.
        return Optional.empty();
    }

    /**
     * Tries an exact public match first. Failing that, returns the first public method with the
     * same name and parameter count whose types are assignable in either direction, or null.
     */
    private static Method findMethod(Class<?> cls, String name, Class<?>... params) {
        try {
            return cls.getMethod(name, params);
        } catch (NoSuchMethodException e) {
            // fall back to a public method whose parameter types are loosely compatible
            for (Method m : cls.getMethods()) {
                if (m.getName().equals(name)) {
                    Class<?>[] p = m.getParameterTypes();
                    if (p.length == params.length) {
                        boolean ok = true;
                        for (int i = 0; i < p.length; i++) {
                            if (!params[i].isAssignableFrom(p[i]) && !p[i].isAssignableFrom(params[i])) {
                                ok = false; break;
                            }
                        }
                        if (ok) return m;
                    }
                }
            }
            return null;
        }
    }
}
