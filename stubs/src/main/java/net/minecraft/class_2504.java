// Stand-in for a Minecraft glass block kind (class_2504) the mod counts as a window.
package net.minecraft;

public class class_2504 extends class_2248 {
	public class_2504(class_4970.class_2251 properties) {
		super(properties);
	}
}
