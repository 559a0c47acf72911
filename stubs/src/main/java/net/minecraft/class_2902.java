// Stand-in for Minecraft's heightmaps (class_2902): the kinds the mod asks for, each answered from the stored blocks.
package net.minecraft;

import java.util.function.Predicate;

public final class class_2902 {
	public enum class_2903 {
		/** Blocks motion, leaves not counted. */
		field_13197(s -> s.method_51367() && !s.method_26164(class_3481.field_15503)),
		/** Any block but air. */
		field_13202(s -> !s.method_26215()),
		/** Blocks motion or holds fluid. */
		field_13203(s -> s.method_51367() || !s.method_26227().method_15769());

		private final Predicate<class_2680> counts;

		class_2903(Predicate<class_2680> counts) {
			this.counts = counts;
		}

		public boolean counts(class_2680 state) {
			return counts.test(state);
		}

		public Predicate<class_2680> method_16402() {
			return counts;
		}
	}
}
