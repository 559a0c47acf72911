// Stand-in for Minecraft's GUI drawing (class_332): draws nothing, records what is drawn (text, buttons, fills, textures) for the host to print.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderPipeline;

/**
 * Unlike Minecraft's GUI graphics, which renders to the screen, this stub draws nothing: each call
 * only adds a Draw record, and the font, shadow and texture coordinates are ignored.
 */
public class class_332 {
	/** One recorded draw: kind is "text", "button", "fill" or "texture". */
	public record Draw(String kind, String what, int x1, int y1, int x2, int y2, int color) {
	}

	private final int width, height;
	private final List<Draw> draws = new ArrayList<>();

	public class_332(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public List<Draw> draws() {
		return draws;
	}

	public int width() {
		return width;
	}

	public int height() {
		return height;
	}

	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		draws.add(new Draw("fill", null, x1, y1, x2, y2, color));
	}

	public void method_25300(class_327 font, String text, int x, int y, int color) {
		draws.add(new Draw("text", text, x, y, x, y, color));
	}

	public void method_27534(class_327 font, class_2561 text, int x, int y, int color) {
		draws.add(new Draw("text", text.scrambled() ? text.getString() + " (scrambled)" : text.getString(), x, y, x, y, color));
	}

	public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
		draws.add(new Draw("text", text, x, y, x, y, color));
	}

	public void method_25290(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		draws.add(new Draw("texture", texture.toString(), x, y, x + width, y + height, -1));
	}

	public void button(String label, boolean active) {
		draws.add(new Draw("button", active ? label : label + " (disabled)", 0, 0, 0, 0, -1));
	}
}
