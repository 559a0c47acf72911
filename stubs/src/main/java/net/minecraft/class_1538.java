// Stand-in for Minecraft's lightning bolt (class_1538): shown for a few ticks, then gone.
package net.minecraft;

public class class_1538 extends class_1297 {
	public class_1538(class_1299<class_1538> type, class_1937 level) {
		super(type, level);
	}

	/** The stand-in's bolt harms nothing either way. */
	public void method_29498(boolean visualOnly) {
	}

	@Override
	public void method_5773() {
		super.method_5773();
		if (field_6012 >= 3) method_31472();
	}
}
