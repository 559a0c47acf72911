// Stand-in for Minecraft's block tags (class_3481): each tag a set of blocks; the stand-in fills them only with blocks the mod's own code places as such.
package net.minecraft;

import java.util.Set;

public final class class_3481 {
	public static final class_3481 field_15475 = new class_3481(Set.of(class_2246.field_10431));
	public static final class_3481 field_15503 = new class_3481(Set.of(class_2246.field_10503));
	public static final class_3481 field_15466 = new class_3481(Set.of());
	/** With field_25807, the ground the mining anomaly counts as mined underground: the overworld's stone. */
	public static final class_3481 field_25806 = new class_3481(Set.of(class_2246.field_10340));
	public static final class_3481 field_25807 = new class_3481(Set.of());
	private final Set<class_2248> blocks;

	private class_3481(Set<class_2248> blocks) {
		this.blocks = blocks;
	}

	public boolean contains(class_2248 block) {
		return blocks.contains(block);
	}
}
