// Stand-in for Minecraft's chunk position (class_1923): only what the mod calls.
package net.minecraft;

public class class_1923 {
	public final int field_9181;
	public final int field_9180;

	public class_1923(int x, int z) {
		this.field_9181 = x;
		this.field_9180 = z;
	}

	public class_1923(class_2338 pos) {
		this(pos.method_10263() >> 4, pos.method_10260() >> 4);
	}

	public int method_8326() {
		return field_9181 << 4;
	}

	public int method_8328() {
		return field_9180 << 4;
	}

	public int method_8327() {
		return method_8326() + 15;
	}

	public int method_8329() {
		return method_8328() + 15;
	}

	public int method_33940() {
		return method_8326() + 8;
	}

	public int method_33942() {
		return method_8328() + 8;
	}

	/** Both coordinates packed into one long. */
	public long method_8324() {
		return (field_9181 & 0xFFFFFFFFL) | ((long) field_9180 << 32);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_1923 c && c.field_9181 == field_9181 && c.field_9180 == field_9180;
	}

	@Override
	public int hashCode() {
		// This hashes the packed long, unlike Minecraft's own coordinate mixing, so iteration
		// order in hashed collections may differ.
		return Long.hashCode(method_8324());
	}

	@Override
	public String toString() {
		return "[" + field_9181 + ", " + field_9180 + "]";
	}
}
