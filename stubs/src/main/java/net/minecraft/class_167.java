// Stand-in for Minecraft's advancement progress (class_167): the criteria granted so far.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_167 {
	private final class_8779 advancement;
	private final Set<String> done = new HashSet<>();

	public class_167(class_8779 advancement) {
		this.advancement = advancement;
	}

	public boolean method_740() {
		return done.containsAll(advancement.criteria());
	}

	/** False for an unknown or already granted criterion. */
	boolean grant(String criterion) {
		return advancement.criteria().contains(criterion) && done.add(criterion);
	}
}
