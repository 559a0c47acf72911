// Stand-in for Minecraft's monster kind whose death the mod's end anomaly waits for (class_1560).
package net.minecraft;

public abstract class class_1560 extends class_1588 {
	protected class_1560(class_1299<? extends class_1560> type, class_1937 level) {
		super(type, level);
	}
}
