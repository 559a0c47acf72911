// Stand-in for Minecraft's sound categories (class_3419): only those the mod uses.
package net.minecraft;

public enum class_3419 {
	field_15245, field_15247, field_15248, field_15251, field_15256
}
