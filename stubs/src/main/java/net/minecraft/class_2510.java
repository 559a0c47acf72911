// Stand-in for Minecraft's stairs block kind (class_2510): only its facing property.
package net.minecraft;

public final class class_2510 {
	public static final class_2680.Property<class_2350> field_11571 = new class_2680.Property<>("facing", class_2350.field_11043);
}
