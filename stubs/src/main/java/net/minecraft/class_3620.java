// Stand-in for Minecraft's map colours (class_3620): only the one the mod names.
package net.minecraft;

public final class class_3620 {
	public static final class_3620 field_15979 = new class_3620();
}
