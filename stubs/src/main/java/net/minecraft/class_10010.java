// Stand-in for Minecraft's creeper render state (class_10010).
package net.minecraft;

public class class_10010 extends class_10042 {
	public float field_53303;
	public boolean field_53304;
}
