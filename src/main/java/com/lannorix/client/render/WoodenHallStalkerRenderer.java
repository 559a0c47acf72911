package com.lannorix.client.render;

import com.lannorix.LannoRix;
import com.lannorix.entity.WoodenHallStalkerEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_927;

/**
 * The wooden hall stalker is a smaller cousin of the stalker: the same tall model, layer and
 * texture as StalkerRenderer, scaled to its 2.4-block height.
 */
@Environment(EnvType.CLIENT)
public final class WoodenHallStalkerRenderer extends class_927<WoodenHallStalkerEntity, TallStalkerRenderState, TallStalkerModel> {
	private static final class_2960 BASE_TEXTURE = LannoRix.id("textures/entity/tall_stalker.png");
	/**
	 * StalkerRenderer draws its 4.5-block entity at 3.375; this entity is 2.4 blocks tall, so
	 * 3.375 x 2.4 / 4.5 = 1.8.
	 */
	private static final float SCALE = 1.8F;

	public WoodenHallStalkerRenderer(class_5617.class_5618 context) {
		super(context, new TallStalkerModel(context.method_32167(TallStalkerModel.LAYER_LOCATION)), 0.45F);
	}

	@Override
	protected void method_4042(TallStalkerRenderState state, class_4587 poseStack) {
		poseStack.method_22905(SCALE, SCALE, SCALE);
	}

	@Override
	public TallStalkerRenderState method_55269() {
		return new TallStalkerRenderState();
	}

	@Override
	public void method_62355(WoodenHallStalkerEntity entity, TallStalkerRenderState state, float partialTick) {
		super.method_62355(entity, state, partialTick);
		// The entity syncs no chase or run flags: it only ever walks after its player, so any
		// walking counts as the stalking gait (the walk animation) and standing still as idle.
		state.isMoving = state.field_53451 > 0.01F;
		state.isChasing = state.isMoving;
		state.isRunning = false;
	}

	@Override
	public class_2960 method_3885(TallStalkerRenderState state) {
		return BASE_TEXTURE;
	}
}
