// Stand-in for Minecraft's entity data serializers (class_2943): only the value types the mod uses.
package net.minecraft;

public final class class_2943<T> {
	public static final class_2943<Boolean> field_13323 = new class_2943<>();
	public static final class_2943<Integer> field_13327 = new class_2943<>();
	public static final class_2943<String> field_13326 = new class_2943<>();
}
