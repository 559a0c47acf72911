// Stand-in for Minecraft's path node type (class_7): only passed to method_5944.
package net.minecraft;

public enum class_7 {
	WALKABLE
}
