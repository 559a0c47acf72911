// Stand-in for Minecraft's shader uniform types (class_10789): only the one the mod names.
package net.minecraft;

public enum class_10789 {
	field_60031
}
