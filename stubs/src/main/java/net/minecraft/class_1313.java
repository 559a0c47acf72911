// Stand-in for Minecraft's mover type (class_1313): only the one the mod moves with.
package net.minecraft;

public enum class_1313 {
	field_6308
}
