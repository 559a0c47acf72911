// Stand-in for Minecraft's attributes (class_5134): the ones the mod sets, each an instance with its default value.
package net.minecraft;

public final class class_5134 {
	public static final class_5134 field_23716 = new class_5134(20.0);
	public static final class_5134 field_23717 = new class_5134(32.0);
	public static final class_5134 field_23718 = new class_5134(0.0);
	public static final class_5134 field_23719 = new class_5134(0.7);
	public static final class_5134 field_23721 = new class_5134(2.0);
	public static final class_5134 field_47761 = new class_5134(0.6);
	final double defaultValue;

	private class_5134(double defaultValue) {
		this.defaultValue = defaultValue;
	}
}
