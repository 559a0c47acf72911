// Stand-in for Minecraft's sprite set (class_4002): a sprite for an age out of a lifetime.
package net.minecraft;

public interface class_4002 {
	class_1058 method_18138(int age, int lifetime);
}
