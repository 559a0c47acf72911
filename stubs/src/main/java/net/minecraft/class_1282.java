// Stand-in for Minecraft's damage source (class_1282): a kind of damage and the entity behind it, if any.
package net.minecraft;

public class class_1282 {
	private final String kind;
	private final class_1297 attacker;

	public class_1282(String kind, class_1297 attacker) {
		this.kind = kind;
		this.attacker = attacker;
	}

	public class_1297 method_5529() {
		return attacker;
	}

	public boolean bypassesInvulnerability() {
		return kind.equals("genericKill");
	}

	public String describe(class_1297 victim) {
		return kind + (attacker != null ? " by " + attacker.method_5477().getString() : "");
	}

	/** The damage sources an entity or level hands out. */
	public static class Sources {
		public class_1282 method_48813() {
			return new class_1282("generic", null);
		}

		public class_1282 method_48812(class_1309 mob) {
			return new class_1282("mob", mob);
		}

		public class_1282 method_48830() {
			return new class_1282("magic", null);
		}

		public class_1282 genericKill() {
			return new class_1282("genericKill", null);
		}
	}
}
