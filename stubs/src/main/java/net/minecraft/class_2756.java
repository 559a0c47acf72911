// Stand-in for Minecraft's door half (class_2756).
package net.minecraft;

public enum class_2756 {
	field_12607, field_12609
}
