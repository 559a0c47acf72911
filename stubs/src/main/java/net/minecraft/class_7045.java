// Stand-in for Minecraft's structure tags (class_7045): only the one the mod asks about.
package net.minecraft;

public final class class_7045 {
	public static final class_7045 field_37045 = new class_7045();
}
