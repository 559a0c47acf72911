// Stand-in for Minecraft's noise column (class_4966): a generator's answer for one column (nothing reads it, so its states are not kept).
package net.minecraft;

public class class_4966 {
	public class_4966(int minY, class_2680[] states) {
	}
}
