// Stand-in for Minecraft's door block (class_2323): two halves with facing, open, hinge and powered; using a door swings both halves.
package net.minecraft;

/**
 * Using a door flips open on both halves and succeeds; unlike Minecraft, this stub plays no sound
 * and opens iron doors by hand.
 */
public class class_2323 extends class_2248 {
	public static final class_2680.Property<class_2350> field_10938 = new class_2680.Property<>("facing", class_2350.field_11043);
	public static final class_2680.Property<Boolean> field_10945 = new class_2680.Property<>("open", false);
	public static final class_2680.Property<class_2756> field_10946 = new class_2680.Property<>("half", class_2756.field_12607);
	public static final class_2680.Property<class_2750> field_10941 = new class_2680.Property<>("hinge", class_2750.field_12588);
	public static final class_2680.Property<Boolean> field_10940 = new class_2680.Property<>("powered", false);

	public class_2323(class_4970.class_2251 properties) {
		super(properties);
		declare(field_10938, field_10945, field_10946, field_10941, field_10940);
	}

	@Override
	protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
		boolean open = !state.method_11654(field_10945);
		level.method_8652(pos, state.method_11657(field_10945, open), 10);
		class_2338 other = state.method_11654(field_10946) == class_2756.field_12607 ? pos.method_10084() : pos.method_10074();
		class_2680 otherState = level.method_8320(other);
		if (otherState.method_27852(this)) level.method_8652(other, otherState.method_11657(field_10945, open), 10);
		return class_1269.field_5812;
	}
}
