// Stand-in for Minecraft's mob effects (class_1294): the effects the mod applies, each an instance of this class.
package net.minecraft;

public final class class_1294 {
	public static final class_1294 field_5919 = new class_1294();
	public static final class_1294 field_5909 = new class_1294();
	public static final class_1294 field_5925 = new class_1294();
	public static final class_1294 field_38092 = new class_1294();
}
