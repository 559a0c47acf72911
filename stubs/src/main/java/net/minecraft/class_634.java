// Stand-in for Minecraft's client play connection (class_634): the player infos it knows and the listed ones the tab list shows.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

public class class_634 {
	/** Reached by the mod's accessor as "playerInfoMap" (client refmap). */
	private final Map<UUID, class_640> playerInfos = new LinkedHashMap<>();
	/** Reached by the mod's accessor as "listedPlayers" (client refmap). */
	private final Set<class_640> listedPlayerInfos = new LinkedHashSet<>();

	public class_640 method_2871(UUID id) {
		return playerInfos.get(id);
	}

	/** What the player-info packet does for a joined player: known and listed. */
	public void addPlayer(GameProfile profile) {
		class_640 info = new class_640(profile, false);
		playerInfos.put(profile.getId(), info);
		listedPlayerInfos.add(info);
	}

	/** The names the tab list shows, in its order. */
	public List<String> tabList() {
		List<class_640> listed = new ArrayList<>(listedPlayerInfos);
		listed.sort(Comparator.comparingInt(class_640::order).thenComparing(class_640::shownName));
		List<String> names = new ArrayList<>();
		for (class_640 info : listed) names.add(info.shownName());
		return names;
	}
}
