// Stand-in for Minecraft's fog renderer (class_758): the fog set-up of a frame, as the distances where fog begins and where it is whole.
package net.minecraft;

public final class class_758 {
	private class_758() {
	}

	public record Fog(float start, float end) {
	}

	/** Fog from nine tenths of the render distance to all of it (the stand-in has no fog of its own for water, lava or blindness). */
	public static Fog setupFog(class_4184 camera, float renderDistance) {
		return new Fog(renderDistance * 0.9F, renderDistance);
	}
}
