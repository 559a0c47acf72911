// Stand-in for Minecraft's particle render type (class_3999): only the one the mod names.
package net.minecraft;

public final class class_3999 {
	public static final class_3999 field_17829 = new class_3999();
}
