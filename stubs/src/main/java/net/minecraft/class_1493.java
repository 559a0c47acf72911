// Stand-in for Minecraft's tamable animal kind the mod spares (class_1493).
package net.minecraft;

public abstract class class_1493 extends class_1429 {
	protected class_1493(class_1299<? extends class_1493> type, class_1937 level) {
		super(type, level);
	}
}
