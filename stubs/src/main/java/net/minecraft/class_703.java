// Stand-in for Minecraft's client particle (class_703): position, motion, colour, age and lifetime; a tick moves it and ages it out.
package net.minecraft;

public abstract class class_703 {
	protected final class_5819 field_3840 = class_5819.method_43049(new java.util.Random().nextLong());
	protected double x, y, z;
	protected double field_3852, field_3869, field_3850;
	protected int field_3866;
	protected int field_3847;
	protected boolean field_3843;
	protected boolean field_3862 = true;
	protected float field_3844;
	protected float field_28786 = 0.98F;
	protected float field_3861 = 1.0F, field_3842 = 1.0F, field_3859 = 1.0F, field_3841 = 1.0F;

	protected class_703(class_638 level, double x, double y, double z, double xd, double yd, double zd) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.field_3852 = xd;
		this.field_3869 = yd;
		this.field_3850 = zd;
		// A fixed lifetime of 20 ticks in this stub; Minecraft's particle picks a random one.
		this.field_3847 = 20;
	}

	public void method_3070() {
		if (field_3866++ >= field_3847) {
			field_3843 = true;
			return;
		}
		field_3869 -= 0.04 * field_3844;
		x += field_3852;
		y += field_3869;
		z += field_3850;
		field_3852 *= field_28786;
		field_3869 *= field_28786;
		field_3850 *= field_28786;
	}

	/**
	 * Empty in this stub; Minecraft's version resizes the particle's bounding box.
	 */
	public void method_3080(float width, float height) {
	}

	public abstract class_3999 method_18122();
}
