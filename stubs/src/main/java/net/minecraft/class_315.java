// Stand-in for Minecraft's client options (class_315): only the field of view the mod sets.
package net.minecraft;

public class class_315 {
	private final class_7172<Integer> fov = new class_7172<>("fov", 70);

	public class_7172<Integer> method_41808() {
		return fov;
	}
}
