// Stand-in for Minecraft's lantern block kind (class_3749): only its hanging property.
package net.minecraft;

public final class class_3749 {
	public static final class_2680.Property<Boolean> field_16545 = new class_2680.Property<>("hanging", false);
}
