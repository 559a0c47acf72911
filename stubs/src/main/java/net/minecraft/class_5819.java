// Stand-in for Minecraft's random source (class_5819): java.util.Random behind the game's method names.
package net.minecraft;

import java.util.Random;

public interface class_5819 {
	static class_5819 method_43049(long seed) {
		Random random = new Random(seed);
		return new class_5819() {
			@Override
			public int method_43048(int bound) {
				return random.nextInt(bound);
			}

			@Override
			public float method_43057() {
				return random.nextFloat();
			}

			@Override
			public double method_43058() {
				return random.nextDouble();
			}

			@Override
			public boolean method_43056() {
				return random.nextBoolean();
			}

			@Override
			public long method_43055() {
				return random.nextLong();
			}
		};
	}

	static class_5819 method_43047() {
		return method_43049(new Random().nextLong());
	}

	int method_43048(int bound);

	float method_43057();

	double method_43058();

	boolean method_43056();

	long method_43055();

	/** A value from min (inclusive) to max (exclusive). */
	default int method_43051(int min, int max) {
		return min + method_43048(max - min);
	}
}
