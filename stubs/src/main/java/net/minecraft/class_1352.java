// Stand-in for Minecraft's mob goal (class_1352) and its selector: goals run in priority order.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

public abstract class class_1352 {
	private EnumSet<class_4134> flags = EnumSet.noneOf(class_4134.class);

	public abstract boolean method_6264();

	public boolean method_6266() {
		return method_6264();
	}

	public void method_6269() {
	}

	public void method_6270() {
	}

	public void method_6268() {
	}

	public void method_6265(EnumSet<class_4134> flags) {
		this.flags = flags;
	}

	public enum class_4134 {
		field_18405, field_18406
	}

	/** A mob's goals by priority; a goal starts when it can and no running goal of a lower number holds one of its flags. */
	public static class Selector {
		private final List<Entry> entries = new ArrayList<>();

		public void method_6277(int priority, class_1352 goal) {
			entries.add(new Entry(priority, goal));
			entries.sort(Comparator.comparingInt(e -> e.priority));
		}

		void tick() {
			for (Entry e : entries) {
				if (e.running && !e.goal.method_6266()) {
					e.running = false;
					e.goal.method_6270();
				}
			}
			for (Entry e : entries) {
				if (!e.running && free(e) && e.goal.method_6264()) {
					e.running = true;
					e.goal.method_6269();
				}
			}
			for (Entry e : entries) {
				if (e.running) e.goal.method_6268();
			}
		}

		private boolean free(Entry candidate) {
			for (Entry e : entries) {
				if (e.running && e.priority <= candidate.priority && e.goal.flags.stream().anyMatch(candidate.goal.flags::contains)) return false;
			}
			return true;
		}

		private static final class Entry {
			final int priority;
			final class_1352 goal;
			boolean running;

			Entry(int priority, class_1352 goal) {
				this.priority = priority;
				this.goal = goal;
			}
		}
	}
}
