// Stand-in for Minecraft's part pose (class_5603): an offset and a turn (radians).
package net.minecraft;

public record class_5603(float x, float y, float z, float xRot, float yRot, float zRot) {
	public static final class_5603 field_27701 = new class_5603(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);

	public static class_5603 method_32090(float x, float y, float z) {
		return new class_5603(x, y, z, 0.0F, 0.0F, 0.0F);
	}

	public static class_5603 method_32091(float x, float y, float z, float xRot, float yRot, float zRot) {
		return new class_5603(x, y, z, xRot, yRot, zRot);
	}
}
