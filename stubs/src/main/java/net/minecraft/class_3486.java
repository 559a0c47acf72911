// Stand-in for Minecraft's fluid tags (class_3486): only water.
package net.minecraft;

public final class class_3486 {
	public static final class_3486 field_15517 = new class_3486();
}
