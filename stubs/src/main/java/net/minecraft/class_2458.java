// Stand-in for Minecraft's wall torch block kind (class_2458): only its facing property.
package net.minecraft;

public final class class_2458 {
	public static final class_2680.Property<class_2350> field_11443 = new class_2680.Property<>("facing", class_2350.field_11043);
}
