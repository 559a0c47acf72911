// Stand-in for Minecraft's screen (class_437): a title, a size, buttons; it draws its buttons and passes a click to the button under it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364 {
	/** Reached by the mod's accessor as "title" (client refmap). */
	private final class_2561 screenTitle;
	public int field_22789;
	public int field_22790;
	protected class_310 field_22787;
	protected class_327 field_22793;
	private final List<class_4185> children = new ArrayList<>();

	protected class_437(class_2561 title) {
		this.screenTitle = title;
	}

	public class_2561 title() {
		return screenTitle;
	}

	/** Sets the screen up at a size (again on every opening). */
	public final void init(class_310 client, int width, int height) {
		field_22787 = client;
		field_22793 = client.field_1772;
		field_22789 = width;
		field_22790 = height;
		children.clear();
		method_25426();
	}

	protected void method_25426() {
	}

	/** Draws the screen, its background first. */
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
		method_25420(graphics, mouseX, mouseY, delta);
		for (class_4185 button : new ArrayList<>(children)) button.render(graphics);
	}

	/** The background: a dark fill over the whole screen. */
	public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {
		graphics.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
	}

	public boolean method_25421() {
		return true;
	}

	public void method_25393() {
	}

	public boolean method_25402(double mouseX, double mouseY, int button) {
		for (class_4185 child : new ArrayList<>(children)) {
			if (child.field_22763 && child.isMouseOver(mouseX, mouseY)) {
				child.onPress();
				return true;
			}
		}
		return false;
	}

	public List<? extends class_364> method_25396() {
		return children;
	}

	protected <T extends class_4185> T method_37063(T widget) {
		children.add(widget);
		return widget;
	}
}
