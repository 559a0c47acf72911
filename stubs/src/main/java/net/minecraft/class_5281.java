// Stand-in for Minecraft's world-generation level view (class_5281): the block access the mod's features use.
package net.minecraft;

public interface class_5281 extends class_5539 {
	class_2680 method_8320(class_2338 pos);

	class_2680.Fluid method_8316(class_2338 pos);

	boolean method_8652(class_2338 pos, class_2680 state, int flags);

	boolean method_8311(class_2338 pos);
}
