/*
 * Draws the stalker with TallStalkerModel at a uniform 3.375 scale and always uses one texture. It
 * copies the chase, run and move flags from the entity into TallStalkerRenderState, and adds a
 * small sway offset on every frame.
 */
package com.lannorix.client.render;

import com.lannorix.LannoRix;
import com.lannorix.entity.StalkerEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_927;

@Environment(EnvType.CLIENT)
public final class StalkerRenderer extends class_927<StalkerEntity, TallStalkerRenderState, TallStalkerModel> {
	private static final class_2960 BASE_TEXTURE = LannoRix.id("textures/entity/tall_stalker.png");

	public StalkerRenderer(class_5617.class_5618 context) {
		super(context, new TallStalkerModel(context.method_32167(TallStalkerModel.LAYER_LOCATION)), 0.55F);
	}

	@Override
	protected void method_4042(TallStalkerRenderState state, class_4587 poseStack) {
		// The same factor goes to all three axes, so the model's proportions are kept.
		poseStack.method_22905(3.375F, 3.375F, 3.375F);
	}

	@Override
	public TallStalkerRenderState method_55269() {
		return new TallStalkerRenderState();
	}

	@Override
	public void method_62355(StalkerEntity entity, TallStalkerRenderState state, float partialTick) {
		super.method_62355(entity, state, partialTick);
		// These three flags are the only stalker-specific values; everything else in the state
		// comes from the super call.
		state.isChasing = entity.hasStartedChasing();
		state.isRunning = entity.isRunning();
		state.isMoving = entity.isMoving();
	}

	@Override
	public class_2960 method_3885(TallStalkerRenderState state) {
		return BASE_TEXTURE;
	}

	@Override
	protected int method_62484(TallStalkerRenderState state) {
		return -16777216;
	}

	@Override
	public class_243 method_23169(TallStalkerRenderState state) {
		// Applied unconditionally, unlike the skin walker's offsets. x and z stay within ±0.028
		// and y within ±0.018, each running at its own rate.
		float time = state.field_53328;
		return new class_243(
			Math.sin(time * 2.7F) * 0.028F,
			Math.cos(time * 4.1F) * 0.018F,
			Math.sin(time * 3.3F) * 0.028F
		);
	}
}
