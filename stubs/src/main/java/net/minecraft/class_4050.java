// Stand-in for Minecraft's entity pose (class_4050): only the poses the mod sets.
package net.minecraft;

public enum class_4050 {
	field_18076, field_18081
}
