// Stand-in for Minecraft's sign text (class_8242): four lines; setting a line gives a new text.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public record class_8242(List<class_2561> lines) {
	public class_8242() {
		this(List.of(class_2561.method_43473(), class_2561.method_43473(), class_2561.method_43473(), class_2561.method_43473()));
	}

	public class_8242 method_49857(int line, class_2561 text) {
		List<class_2561> copy = new ArrayList<>(lines);
		copy.set(line, text);
		return new class_8242(List.copyOf(copy));
	}
}
