// Stand-in for Minecraft's humanoid mob renderer (class_909): a mob renderer with a humanoid model; the state also says whether it crouches.
package net.minecraft;

public abstract class class_909<T extends class_1308, S extends class_10034, M extends class_572<S>> extends class_927<T, S, M> {
	protected class_909(class_5617.class_5618 context, M model, float shadowRadius) {
		super(context, model, shadowRadius);
	}

	@Override
	public void method_62355(T entity, S state, float partialTick) {
		method_62366(entity, state, partialTick);
	}

	public void method_62366(T entity, S state, float partialTick) {
		super.method_62355(entity, state, partialTick);
		state.field_53410 = entity.method_18276();
	}
}
