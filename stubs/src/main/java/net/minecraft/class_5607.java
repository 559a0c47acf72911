// Stand-in for Minecraft's layer definition (class_5607): a mesh, baked into a part tree (no texture, so its size is not kept).
package net.minecraft;

public class class_5607 {
	private final class_5609 mesh;

	private class_5607(class_5609 mesh) {
		this.mesh = mesh;
	}

	public static class_5607 method_32110(class_5609 mesh, int textureWidth, int textureHeight) {
		return new class_5607(mesh);
	}

	public class_630 bakeRoot() {
		return mesh.method_32111().bake();
	}
}
