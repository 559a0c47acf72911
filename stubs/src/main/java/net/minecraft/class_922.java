// Stand-in for Minecraft's living entity renderer (class_922): fills the living state, then turns, scales and poses its model and draws it with the entity's texture.
package net.minecraft;

public abstract class class_922<T extends class_1309, S extends class_10042, M extends class_583<? super S>> extends class_897<T, S> {
	protected M model;

	protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
		super(context);
		this.model = model;
		this.field_4673 = shadowRadius;
	}

	public abstract class_2960 method_3885(S state);

	@Override
	public void method_62354(T entity, S state, float partialTick) {
		method_62355(entity, state, partialTick);
	}

	public void method_62355(T entity, S state, float partialTick) {
		super.method_62354(entity, state, partialTick);
		state.field_53446 = class_3532.method_17821(partialTick, entity.field_6220, entity.field_6283);
		state.field_53447 = class_3532.method_15393(class_3532.method_17821(partialTick, entity.field_6259, entity.field_6241) - state.field_53446);
		state.field_53448 = entity.method_61414(partialTick);
		state.field_53450 = entity.field_42108.method_48572(partialTick);
		state.field_53451 = entity.field_42108.method_48570(partialTick);
		state.field_53457 = entity.method_6109();
		state.field_53458 = entity.method_5799();
		state.field_53460 = entity.field_6235 > 0;
	}

	@Override
	public void method_3936(S state, class_4587 poseStack, class_4597 buffers, int packedLight) {
		method_4054(state, poseStack, buffers, packedLight);
	}

	public void method_4054(S state, class_4587 poseStack, class_4597 buffers, int packedLight) {
		poseStack.method_22903();
		method_4058(state, poseStack, state.field_53446, 1.0F);
		poseStack.method_22905(-1.0F, -1.0F, 1.0F);
		method_4042(state, poseStack);
		poseStack.method_22904(0.0, -1.5, 0.0);
		model.method_2819(state);
		class_4588 vertices = buffers.getBuffer(class_1921.method_23578(method_3885(state)));
		// The game passes a red overlay while the entity is hurt, but this stub always passes none
		// and draws no render layers.
		model.renderToBuffer(poseStack, vertices, packedLight, class_4608.field_21444, method_62484(state));
		poseStack.method_22909();
		super.method_3936(state, poseStack, buffers, packedLight);
	}

	protected void method_4042(S state, class_4587 poseStack) {
	}

	protected void method_4058(S state, class_4587 poseStack, float bodyRot, float scale) {
		// The game also tips over a dying entity and turns sleeping or upside-down ones, but this
		// stub applies only the body yaw.
		poseStack.method_22907(class_7833.field_40716.rotationDegrees(180.0F - bodyRot));
	}

	@Override
	protected boolean method_3921(T entity, double squaredDistanceToCamera) {
		return method_4055(entity, squaredDistanceToCamera);
	}

	protected boolean method_4055(T entity, double squaredDistanceToCamera) {
		return super.method_3921(entity, squaredDistanceToCamera);
	}

	/** The colour the model is tinted with (white: none). */
	protected int method_62484(S state) {
		return -1;
	}
}
