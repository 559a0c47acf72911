// Stand-in for Minecraft's sound instance (class_1113): a sound id, category, volume, pitch, looping, delay, attenuation and position.
package net.minecraft;

public abstract class class_1113 {
	protected final class_2960 location;
	protected final class_3419 category;
	protected float field_5442 = 1.0F;
	protected float field_5441 = 1.0F;
	protected boolean field_5446;
	protected int field_5451;
	protected class_1114 field_5440 = class_1114.field_5476;
	protected boolean field_18936;
	protected double field_5439, field_5450, field_5449;

	protected class_1113(class_2960 location, class_3419 category, class_5819 random) {
		this.location = location;
		this.category = category;
	}

	public class_2960 location() {
		return location;
	}

	public boolean looping() {
		return field_5446;
	}

	/** One line for the player's ears: id, category, loop, and where unless it plays at the listener. */
	public String describe() {
		StringBuilder line = new StringBuilder(location.toString());
		if (category != null) line.append(" (").append(category).append(')');
		if (field_5446) line.append(" looping");
		if (!field_18936 && field_5440 != class_1114.field_5478) line.append(String.format(" at %.1f %.1f %.1f", field_5439, field_5450, field_5449));
		return line.toString();
	}

	public enum class_1114 {
		field_5478, field_5476
	}
}
