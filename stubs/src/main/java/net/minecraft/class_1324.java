// Stand-in for Minecraft's attribute instance (class_1324): an entity's value of one attribute.
package net.minecraft;

public class class_1324 {
	private double base;

	public class_1324(double base) {
		this.base = base;
	}

	public void method_6192(double value) {
		this.base = value;
	}

	public double method_6201() {
		return base;
	}

	/** No modifiers in the stand-in: the value is the base. */
	public double value() {
		return base;
	}
}
