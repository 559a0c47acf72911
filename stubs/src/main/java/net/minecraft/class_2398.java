// Stand-in for Minecraft's particle types (class_2398): the particles the mod sends, named by their field.
package net.minecraft;

/**
 * Each particle is a new, unregistered simple type named by its field, whereas Minecraft registers
 * these under their own particle ids.
 */
public final class class_2398 {
	public static final class_2400 field_11203 = new class_2400("minecraft:field_11203");
	public static final class_2400 field_11205 = new class_2400("minecraft:field_11205");
	public static final class_2400 field_11207 = new class_2400("minecraft:field_11207");
	public static final class_2400 field_11208 = new class_2400("minecraft:field_11208");
	public static final class_2400 field_11220 = new class_2400("minecraft:field_11220");
	public static final class_2400 field_11237 = new class_2400("minecraft:field_11237");
	public static final class_2400 field_11239 = new class_2400("minecraft:field_11239");
	public static final class_2400 field_11240 = new class_2400("minecraft:field_11240");
	public static final class_2400 field_11249 = new class_2400("minecraft:field_11249");
	public static final class_2400 field_17909 = new class_2400("minecraft:field_17909");
	public static final class_2400 field_22246 = new class_2400("minecraft:field_22246");
	public static final class_2400 field_22247 = new class_2400("minecraft:field_22247");
	public static final class_2400 field_23114 = new class_2400("minecraft:field_23114");
	public static final class_2400 field_23190 = new class_2400("minecraft:field_23190");
	public static final class_2400 field_29644 = new class_2400("minecraft:field_29644");
}
