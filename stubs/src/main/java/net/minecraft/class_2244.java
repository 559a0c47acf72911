// Stand-in for Minecraft's bed block (class_2244): facing and part; using it puts the player to sleep there and sets the respawn point.
package net.minecraft;

public class class_2244 extends class_2248 {
	public static final class_2680.Property<class_2350> field_11177 = new class_2680.Property<>("facing", class_2350.field_11043);
	public static final class_2680.Property<class_2742> field_9967 = new class_2680.Property<>("part", class_2742.field_12557);

	public class_2244(class_4970.class_2251 properties) {
		super(properties);
		declare(field_11177, field_9967);
	}

	/** The game's bed use (the stand-in keeps no night rule: a bed can be slept in at any time). */
	@Override
	protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
		if (level.field_9236) return class_1269.field_5812;
		if (player instanceof class_3222 serverPlayer) {
			serverPlayer.setRespawn(new class_3222.class_10766(level.method_27983(), pos));
		}
		player.startSleeping(pos);
		return class_1269.field_52422;
	}
}
