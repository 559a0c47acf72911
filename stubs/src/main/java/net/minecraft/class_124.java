// Stand-in for Minecraft's text formatting codes (class_124): only those the mod uses.
package net.minecraft;

public enum class_124 {
	field_1051, field_1054, field_1065
}
