// Stand-in for Minecraft's server player (class_3222): its connection, game mode, respawn point, advancements, and the command source it runs commands as.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
	private final MinecraftServer server;
	public class_3244 field_13987;
	private GameMode gameMode = GameMode.SURVIVAL;
	private class_10766 respawn;
	private final Advancements advancements = new Advancements();
	private final Set<class_2960> knownRecipes = new HashSet<>();

	public class_3222(MinecraftServer server, class_3218 level, GameProfile profile) {
		super(level, profile);
		this.server = server;
	}

	@Override
	public MinecraftServer method_5682() {
		return server;
	}

	public class_3218 method_51469() {
		return (class_3218) method_37908();
	}

	public enum GameMode {
		SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
		standin.Out.println("[" + method_7334().getName() + "] game mode: " + gameMode.name().toLowerCase());
	}

	@Override
	public boolean method_7325() {
		return gameMode == GameMode.SPECTATOR;
	}

	/** A system message: printed as one line. */
	public void method_64398(class_2561 message) {
		method_7353(message, false);
	}

	/** Where the player respawns: a dimension and a position (a bed, when slept in). */
	public record class_10766(class_5321<class_1937> comp_3683, class_2338 comp_3684) {
	}

	public class_10766 method_67564() {
		return respawn;
	}

	public void setRespawn(class_10766 respawn) {
		this.respawn = respawn;
	}

	/** The player owns the world, which allows commands, so the source has the top permission level. */
	public class_2168 method_64396() {
		return new class_2168(this, method_51469(), method_7334().getName(), 4);
	}

	/** Unlocks recipes in the player's recipe book (looked up by the name the mod's reflection asks for); a new one shows a toast. */
	public int method_7254(Collection<class_8786> recipes) {
		int added = 0;
		for (class_8786 recipe : recipes) {
			if (knownRecipes.add(recipe.id())) {
				added++;
				standin.Out.println("[" + method_7334().getName() + "] (toast) New recipe unlocked: " + recipe.id());
			}
		}
		return added;
	}

	/** A respawned player keeps the recipe book of the old one. */
	public void copyRecipes(class_3222 old) {
		knownRecipes.addAll(old.knownRecipes);
	}

	public Advancements method_14236() {
		return advancements;
	}

	/** A sound for this player only: sent over the player's connection. */
	@Override
	public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) {
		super.method_17356(sound, category, volume, pitch);
		if (field_13987 != null) {
			field_13987.method_14364(new class_2767(class_6880.method_40223(sound), category, method_23317(), method_23318(), method_23321(), volume, pitch, 0L));
		}
	}

	/** The player's advancement progress: criteria done per advancement; a completed one is announced. */
	public class Advancements {
		private final Map<class_8779, class_167> progress = new HashMap<>();

		public class_167 method_12882(class_8779 advancement) {
			return progress.computeIfAbsent(advancement, class_167::new);
		}

		public boolean method_12878(class_8779 advancement, String criterion) {
			class_167 p = method_12882(advancement);
			boolean wasDone = p.method_740();
			if (!p.grant(criterion)) return false;
			if (!wasDone && p.method_740()) {
				standin.Out.println("[" + method_7334().getName() + "] has made the advancement [" + advancement.title() + "]");
			}
			return true;
		}
	}
}
