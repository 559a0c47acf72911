// Stand-in for Minecraft's sound manager (class_1144): a sound played is printed (heard, not played); looping and tickable sounds stay until they stop.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
	private final List<class_1113> playing = new ArrayList<>();

	public void method_4873(class_1113 sound) {
		if (sound instanceof class_1101 tickable && tickable.method_4793()) return;
		standin.Out.println("[Sound] " + sound.describe());
		if (sound.looping() || sound instanceof class_1101) playing.add(sound);
	}

	public void method_4870(class_1113 sound) {
		if (playing.remove(sound)) standin.Out.println("[Sound] " + sound.location() + " stopped");
	}

	public void method_4881() {
		if (!playing.isEmpty()) standin.Out.println("[Sound] all sounds stopped");
		playing.clear();
	}

	/** One client tick: tickable sounds tick, and those that stopped themselves are dropped. */
	public void tick() {
		for (class_1113 sound : new ArrayList<>(playing)) {
			if (sound instanceof class_1101 tickable) {
				if (!tickable.method_4793()) tickable.method_16896();
				if (tickable.method_4793()) method_4870(sound);
			}
		}
	}

	public List<class_1113> playing() {
		return playing;
	}
}
