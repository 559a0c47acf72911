// Stand-in for Minecraft's data component types (class_9334): each constant is a component key of its value type.
package net.minecraft;

public final class class_9334<T> {
	public static final class_9334<class_9302> field_49606 = new class_9334<>();
}
