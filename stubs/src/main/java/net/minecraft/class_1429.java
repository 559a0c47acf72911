// Stand-in for Minecraft's animal (class_1429): a mob the anomalies look for and kill.
package net.minecraft;

public abstract class class_1429 extends class_1308 {
	protected class_1429(class_1299<? extends class_1429> type, class_1937 level) {
		super(type, level);
	}
}
