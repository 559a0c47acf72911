// Stand-in for Minecraft's spawn reason (class_3730): only the one the mod uses.
package net.minecraft;

public enum class_3730 {
	field_16461
}
