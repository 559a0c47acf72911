// Stand-in for Minecraft's items (class_1802): only the one the mod names.
package net.minecraft;

public final class class_1802 {
	public static final class_1792 field_8360 = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", "written_book"),
			new class_1792(new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("minecraft", "written_book"))).method_7889(16)));
}
