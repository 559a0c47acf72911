// Stand-in for Minecraft's humanoid render state (class_10034): a living state that can crouch.
package net.minecraft;

public class class_10034 extends class_10042 {
	public boolean field_53410;
}
