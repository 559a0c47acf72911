// Stand-in for Minecraft's structure manager (class_5138): the stand-in generates no structures, so every lookup finds none.
package net.minecraft;

public class class_5138 {
	public class_3449 method_57560(class_2338 pos, class_7045 structures) {
		return class_3449.field_16713;
	}
}
