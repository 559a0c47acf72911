// Stand-in for Minecraft's basic payload codecs (class_9135): boolean, var-int, float, double, string.
package net.minecraft;

public final class class_9135 {
	public static final class_9139<class_9129, Boolean> field_48547 = class_9139.of((buf, v) -> buf.method_52964(v), class_9129::readBoolean);
	public static final class_9139<class_9129, Integer> field_48550 = class_9139.of(class_9129::writeVarInt, class_9129::readVarInt);
	/**
	 * The game writes a float as four fixed bytes, but this stub writes the float's bits as a
	 * var-int.
	 */
	public static final class_9139<class_9129, Float> field_48552 = class_9139.of((buf, v) -> buf.writeVarInt(Float.floatToIntBits(v)), buf -> Float.intBitsToFloat(buf.readVarInt()));
	public static final class_9139<class_9129, Double> field_48553 = class_9139.of((buf, v) -> buf.writeLong(Double.doubleToLongBits(v)), buf -> Double.longBitsToDouble(buf.readLong()));
	public static final class_9139<class_9129, String> field_48554 = class_9139.of(class_9129::writeString, class_9129::readString);
}
