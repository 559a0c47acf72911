// Stand-in for Minecraft's level chunk (class_2818): a chunk that belongs to a level.
package net.minecraft;

public class class_2818 extends class_2791 {
	private final class_1937 level;

	public class_2818(class_1937 level, class_1923 pos) {
		super(pos, level.method_31607(), level.method_31605());
		this.level = level;
	}

	public class_1937 method_12200() {
		return level;
	}
}
