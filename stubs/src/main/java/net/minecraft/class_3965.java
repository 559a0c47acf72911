// Stand-in for Minecraft's block hit result (class_3965): the block a trace or a click met.
package net.minecraft;

public class class_3965 extends class_239 {
	private final class_2338 pos;

	public class_3965(class_243 location, class_2338 pos, class_240 type) {
		super(location, type);
		this.pos = pos;
	}

	/** A click on a block. */
	public class_3965(class_2338 pos) {
		this(class_243.method_24953(pos), pos, class_240.field_1332);
	}

	public class_2338 method_17777() {
		return pos;
	}
}
