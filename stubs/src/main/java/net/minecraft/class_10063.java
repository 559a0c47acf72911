// Stand-in for Minecraft's sheep render state (class_10063).
package net.minecraft;

public class class_10063 extends class_10042 {
	public float field_53559;
	public float field_53560;
	public boolean field_53561;
	public class_1767 field_53562 = class_1767.field_7952;
}
