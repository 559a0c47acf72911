// Stand-in for Minecraft's text style (class_2583): the formatting codes of a text.
package net.minecraft;

import java.util.EnumSet;
import java.util.Set;

public final class class_2583 {
	private final EnumSet<class_124> formats;

	class_2583(Set<class_124> formats) {
		this.formats = formats.isEmpty() ? EnumSet.noneOf(class_124.class) : EnumSet.copyOf(formats);
	}

	Set<class_124> formats() {
		return formats;
	}

	public class_2583 method_10977(class_124 format) {
		class_2583 style = new class_2583(formats);
		style.formats.add(format);
		return style;
	}

	/** Scrambled (obfuscated) text on or off. */
	public class_2583 method_36141(boolean obfuscated) {
		class_2583 style = new class_2583(formats);
		if (obfuscated) style.formats.add(class_124.field_1051);
		else style.formats.remove(class_124.field_1051);
		return style;
	}
}
