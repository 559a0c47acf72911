// Stand-in for Minecraft's text component (class_2561): literal or translatable text with appended parts and formatting.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.stream.Collectors;

public class class_2561 {
	private final String text;
	private final Object[] args;
	private final boolean translatable;
	private final List<class_2561> siblings = new ArrayList<>();
	private final EnumSet<class_124> formats = EnumSet.noneOf(class_124.class);

	private class_2561(String text, boolean translatable, Object[] args) {
		this.text = text;
		this.translatable = translatable;
		this.args = args;
	}

	public static class_2561 method_43470(String text) {
		return new class_2561(text, false, new Object[0]);
	}

	/** A translatable text: the stand-in has no language files, so it reads as its key (and arguments). */
	public static class_2561 method_43471(String key) {
		return new class_2561(key, true, new Object[0]);
	}

	public static class_2561 method_43469(String key, Object... args) {
		return new class_2561(key, true, args);
	}

	public static class_2561 method_43473() {
		return method_43470("");
	}

	public class_2561 method_10852(class_2561 sibling) {
		siblings.add(sibling);
		return this;
	}

	public class_2561 method_27692(class_124 format) {
		formats.add(format);
		return this;
	}

	/** Sets the style through a function of the present one. */
	public class_2561 method_27694(java.util.function.UnaryOperator<class_2583> styler) {
		class_2583 style = styler.apply(new class_2583(formats));
		formats.clear();
		formats.addAll(style.formats());
		return this;
	}

	/** A copy of the text, its formatting and its appended parts. */
	public class_2561 method_27661() {
		class_2561 copy = new class_2561(text, translatable, args);
		copy.siblings.addAll(siblings);
		copy.formats.addAll(formats);
		return copy;
	}

	/** Scrambled (obfuscated) text: the game draws random glyphs in its place. */
	public boolean scrambled() {
		return formats.contains(class_124.field_1051);
	}

	public String getString() {
		String own = text;
		if (translatable && args.length > 0) {
			own += Arrays.stream(args).map(a -> a instanceof class_2561 c ? c.getString() : String.valueOf(a)).collect(Collectors.joining(", ", "[", "]"));
		}
		return own + siblings.stream().map(class_2561::getString).collect(Collectors.joining());
	}

	@Override
	public String toString() {
		return getString();
	}
}
