// Stand-in for Minecraft's simple sound instance (class_1109): a sound played once, or looping until stopped.
package net.minecraft;

public class class_1109 extends class_1113 {
	public class_1109(class_2960 location, class_3419 category, float volume, float pitch, class_5819 random, boolean looping, int delay, class_1113.class_1114 attenuation, double x, double y, double z, boolean relative) {
		super(location, category, random);
		this.field_5442 = volume;
		this.field_5441 = pitch;
		this.field_5446 = looping;
		this.field_5451 = delay;
		this.field_5440 = attenuation;
		this.field_5439 = x;
		this.field_5450 = y;
		this.field_5449 = z;
		this.field_18936 = relative;
	}

	/** A user-interface sound: heard at the listener, in no category. */
	public static class_1109 method_4758(class_3414 sound, float pitch) {
		return new class_1109(sound.id(), null, 0.25F, pitch, class_5819.method_43047(), false, 0, class_1113.class_1114.field_5478, 0.0, 0.0, 0.0, true);
	}
}
