// Stand-in for Minecraft's zombie render state (class_10086).
package net.minecraft;

public class class_10086 extends class_10034 {
	public boolean field_53634;
	public boolean field_53635;
}
