// Stand-in for Minecraft's dye colours (class_1767): only the one the mod names.
package net.minecraft;

public enum class_1767 {
	field_7952
}
