// Stand-in for Minecraft's nearest-attackable-target goal (class_1400): targets the nearest living entity of a class within follow range.
package net.minecraft;

/**
 * Checks every call with no random interval and sets the target while checking, unlike Minecraft,
 * which sets it when the goal starts.
 */
public class class_1400<T extends class_1309> extends class_1352 {
	private final class_1308 mob;
	private final Class<T> targetType;
	private final boolean mustSee;

	public class_1400(class_1308 mob, Class<T> targetType, boolean mustSee) {
		this.mob = mob;
		this.targetType = targetType;
		this.mustSee = mustSee;
	}

	@Override
	public boolean method_6264() {
		class_1324 range = mob.method_5996(class_5134.field_23717);
		double r = range == null ? 16.0 : range.value();
		T best = null;
		for (T candidate : mob.method_37908().method_18467(targetType, mob.method_5829().method_1014(r))) {
			if (candidate == mob || !candidate.method_5805() || candidate instanceof class_1657 p && p.method_7325()) continue;
			if (mustSee && !mob.method_6057(candidate)) continue;
			if (best == null || mob.method_5858(candidate) < mob.method_5858(best)) best = candidate;
		}
		if (best == null) return false;
		mob.method_5980(best);
		return true;
	}

	@Override
	public boolean method_6266() {
		class_1309 target = mob.method_5968();
		return target != null && target.method_5805();
	}

	@Override
	public void method_6270() {
		mob.method_5980(null);
	}
}
