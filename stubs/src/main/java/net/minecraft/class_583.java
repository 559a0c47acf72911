// Stand-in for Minecraft's entity model (class_583): a part tree that is reset and posed from a render state each frame, then drawn.
package net.minecraft;

public abstract class class_583<S extends class_10017> {
	private final class_630 root;

	protected class_583(class_630 root) {
		this.root = root;
	}

	public class_630 method_63512() {
		return root;
	}

	public void method_2819(S state) {
		root.method_32088().forEach(class_630::method_41923);
	}

	public void renderToBuffer(class_4587 poseStack, class_4588 vertices, int light, int overlay, int color) {
		root.render(poseStack, vertices, light, overlay, color);
	}
}
