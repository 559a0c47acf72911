// Stand-in for a Minecraft glass block kind (class_2506) the mod counts as a window.
package net.minecraft;

public class class_2506 extends class_2248 {
	public class_2506(class_4970.class_2251 properties) {
		super(properties);
	}
}
