// Stand-in for Minecraft's option instance (class_7172): a named value; a change is printed, as the player would see it.
package net.minecraft;

import java.util.Objects;

public class class_7172<T> {
	private final String name;
	private T value;

	public class_7172(String name, T value) {
		this.name = name;
		this.value = value;
	}

	public T method_41753() {
		return value;
	}

	public void method_41748(T value) {
		if (Objects.equals(this.value, value)) return;
		this.value = value;
		standin.Out.println("[Options] " + name + ": " + value);
	}
}
