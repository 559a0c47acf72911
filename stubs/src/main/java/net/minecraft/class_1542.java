// Stand-in for Minecraft's item entity (class_1542): an item lying in a level (nothing picks it up, so its stack is not kept).
package net.minecraft;

public class class_1542 extends class_1297 {
	public static final class_1299<class_1542> ITEM = class_1299.class_1300.<class_1542>method_5903((type, level) -> new class_1542(level, 0.0, 0.0, 0.0, class_1799.EMPTY), class_1311.field_17715)
			.method_17687(0.25F, 0.25F).method_5905(class_5321.method_29179(class_7924.field_41266, class_2960.method_60655("minecraft", "item")));
	public class_1542(class_1937 level, double x, double y, double z, class_1799 stack) {
		super(ITEM, level);
		method_5814(x, y, z);
	}

	public void method_6982(int pickupDelay) {
	}
}
