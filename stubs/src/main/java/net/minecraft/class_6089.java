// Stand-in for Minecraft's light block kind (class_6089): only its level property.
package net.minecraft;

public final class class_6089 {
	public static final class_2680.Property<Integer> field_31187 = new class_2680.Property<>("level", 15);
}
