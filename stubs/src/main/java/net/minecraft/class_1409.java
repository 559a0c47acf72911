// Stand-in for Minecraft's ground navigation (class_1409): door and water options are taken, the straight walk ignores them.
package net.minecraft;

public class class_1409 extends class_1408 {
	public class_1409(class_1308 mob, class_1937 level) {
		super(mob, level);
	}

	public void method_6354(boolean canOpenDoors) {
	}

	public void method_70687(boolean option) {
	}
}
