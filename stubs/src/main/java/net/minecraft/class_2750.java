// Stand-in for Minecraft's door hinge side (class_2750).
package net.minecraft;

public enum class_2750 {
	field_12588
}
