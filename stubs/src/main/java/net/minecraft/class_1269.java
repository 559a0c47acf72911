// Stand-in for Minecraft's interaction result (class_1269): only the results the mod returns.
package net.minecraft;

public final class class_1269 {
	public static final class_1269 field_5811 = new class_1269("pass");
	public static final class_1269 field_5812 = new class_1269("success");
	public static final class_1269 field_52422 = new class_1269("success (server)");
	public static final class_1269 field_5814 = new class_1269("fail");
	private final String name;

	private class_1269(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
