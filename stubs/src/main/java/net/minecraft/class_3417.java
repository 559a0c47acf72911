// Stand-in for Minecraft's sound events (class_3417): the sounds the mod plays, named by their field (the stand-in has no sound files).
package net.minecraft;

/**
 * The ids here are minecraft: plus the field's own name, and nothing is registered, unlike
 * Minecraft, whose sounds have their own dotted ids in the sound registry.
 */
public final class class_3417 {
	public static final class_3414 field_14541 = sound("field_14541");
	public static final class_3414 field_14562 = sound("field_14562");
	public static final class_6880<class_3414> field_14564 = class_6880.method_40223(sound("field_14564"));
	public static final class_3414 field_14573 = sound("field_14573");
	public static final class_6880<class_3414> field_14592 = class_6880.method_40223(sound("field_14592"));
	public static final class_3414 field_14664 = sound("field_14664");
	public static final class_3414 field_14792 = sound("field_14792");
	public static final class_3414 field_14879 = sound("field_14879");
	public static final class_3414 field_14904 = sound("field_14904");
	public static final class_6880<class_3414> field_15015 = class_6880.method_40223(sound("field_15015"));
	public static final class_3414 field_15026 = sound("field_15026");
	public static final class_3414 field_15102 = sound("field_15102");
	public static final class_3414 field_15115 = sound("field_15115");
	public static final class_3414 field_19153 = sound("field_19153");
	public static final class_6880<class_3414> field_23117 = class_6880.method_40223(sound("field_23117"));
	public static final class_3414 field_24064 = sound("field_24064");
	public static final class_3414 field_38068 = sound("field_38068");

	private static class_3414 sound(String name) {
		return class_3414.method_47908(class_2960.method_60655("minecraft", name));
	}
}
