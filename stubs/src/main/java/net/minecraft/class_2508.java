// Stand-in for Minecraft's standing sign block kind (class_2508): only its rotation property (0-15).
package net.minecraft;

public final class class_2508 {
	public static final class_2680.Property<Integer> field_11559 = new class_2680.Property<>("rotation", 0);
}
