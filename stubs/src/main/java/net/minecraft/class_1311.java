// Stand-in for Minecraft's mob category (class_1311): only the categories the mod uses.
package net.minecraft;

public enum class_1311 {
	field_6302, field_17715
}
