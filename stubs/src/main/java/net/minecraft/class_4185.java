// Stand-in for Minecraft's button (class_4185): a label, bounds and an action; active unless turned off.
package net.minecraft;

public class class_4185 implements class_364 {
	public boolean field_22763 = true;
	private class_2561 message;
	private final OnPress onPress;
	private final int x, y, width, height;

	private class_4185(class_2561 message, OnPress onPress, int x, int y, int width, int height) {
		this.message = message;
		this.onPress = onPress;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public static Builder method_46430(class_2561 message, OnPress onPress) {
		return new Builder(message, onPress);
	}

	public void method_25355(class_2561 message) {
		this.message = message;
	}

	public class_2561 method_25369() {
		return message;
	}

	public int centerX() {
		return x + width / 2;
	}

	public int centerY() {
		return y + height / 2;
	}

	/**
	 * Checks the bounds only, unlike Minecraft, where the button must also be active and visible.
	 */
	public boolean isMouseOver(double mouseX, double mouseY) {
		return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	public void onPress() {
		onPress.onPress(this);
	}

	/**
	 * Records a button draw instead of drawing one, and the record carries no position.
	 */
	public void render(class_332 graphics) {
		graphics.button(message.getString(), field_22763);
	}

	@FunctionalInterface
	public interface OnPress {
		void onPress(class_4185 button);
	}

	public static final class Builder {
		private final class_2561 message;
		private final OnPress onPress;
		private int x, y, width = 150, height = 20;

		private Builder(class_2561 message, OnPress onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		public Builder method_46434(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		public class_4185 method_46431() {
			return new class_4185(message, onPress, x, y, width, height);
		}
	}
}
