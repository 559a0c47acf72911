/*
 * Draws the skin walker by handing each frame to one of six vanilla-based delegate renderers,
 * chosen by the disguise id. method_62354 fills a SkinWalkerRenderState from the entity.
 * method_3936 then builds the state type the chosen delegate expects: copyLivingState copies the
 * shared fields, and the type-specific fields are set afterwards. The delegates are built once in
 * the constructor, and each differs from its parent class only by returning the texture it was
 * given. method_23169 adds a per-frame offset: a strong shake while despawning, a smaller jitter
 * while glitching, and none otherwise.
 */
package com.lannorix.client.render;

import com.lannorix.LannoRix;
import com.lannorix.entity.SkinWalkerEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10010;
import net.minecraft.class_10042;
import net.minecraft.class_10053;
import net.minecraft.class_10063;
import net.minecraft.class_10086;
import net.minecraft.class_10750;
import net.minecraft.class_1767;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_3886;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_884;
import net.minecraft.class_887;
import net.minecraft.class_897;
import net.minecraft.class_932;
import net.minecraft.class_941;

// Vanilla-backed skin walker renderer: picks the vanilla mob renderer matching the entity's
// current disguise and feeds it a render state built from the skin walker's own state.
@Environment(EnvType.CLIENT)
public final class SkinWalkerRenderer extends class_897<SkinWalkerEntity, SkinWalkerRenderState> {
	/**
	 * The five vanilla-path textures go to the matching delegates; the true-form texture instead
	 * comes from LannoRix.id in the mod's own namespace.
	 */
	private static final class_2960 ZOMBIE_TEXTURE = class_2960.method_60656("textures/entity/zombie/zombie.png");
	private static final class_2960 CREEPER_TEXTURE = class_2960.method_60656("textures/entity/creeper/creeper.png");
	private static final class_2960 SHEEP_TEXTURE = class_2960.method_60656("textures/entity/sheep/sheep.png");
	private static final class_2960 COW_TEXTURE = class_2960.method_60656("textures/entity/cow/cow.png");
	private static final class_2960 PIG_TEXTURE = class_2960.method_60656("textures/entity/pig/pig.png");
	private static final class_2960 TRUE_FORM_TEXTURE = LannoRix.id("textures/entity/weather_wraith_modern.png");
	private final SkinWalkerZombieRenderer zombieRenderer;
	private final SkinWalkerCreeperRenderer creeperRenderer;
	/**
	 * The zombie renderer class is reused here with the true-form texture, so disguise 5 draws the
	 * zombie model with a different skin.
	 */
	private final SkinWalkerZombieRenderer trueFormRenderer;
	private final SkinWalkerSheepRenderer sheepRenderer;
	private final SkinWalkerCowRenderer cowRenderer;
	private final SkinWalkerPigRenderer pigRenderer;

	public SkinWalkerRenderer(class_5617.class_5618 context) {
		super(context);
		this.field_4673 = 0.5F;
		// All delegates share the one context and are created once here rather than per frame;
		// method_3936 only picks among them.
		this.zombieRenderer = new SkinWalkerZombieRenderer(context, ZOMBIE_TEXTURE);
		this.creeperRenderer = new SkinWalkerCreeperRenderer(context, CREEPER_TEXTURE);
		this.trueFormRenderer = new SkinWalkerZombieRenderer(context, TRUE_FORM_TEXTURE);
		this.sheepRenderer = new SkinWalkerSheepRenderer(context, SHEEP_TEXTURE);
		this.cowRenderer = new SkinWalkerCowRenderer(context, COW_TEXTURE);
		this.pigRenderer = new SkinWalkerPigRenderer(context, PIG_TEXTURE);
	}

	@Override
	public SkinWalkerRenderState method_55269() {
		// Must return the subclass so that method_62354 can store, and method_3936 and
		// method_23169 can read, disguise, glitching, despawning and isAggressive.
		return new SkinWalkerRenderState();
	}

	@Override
	public void method_62354(SkinWalkerEntity entity, SkinWalkerRenderState state, float partialTick) {
		// The super call comes first; fields that copyLivingState copies but this method never
		// assigns, such as field_53328, field_53453 and field_53465, keep whatever it leaves in
		// them.
		super.method_62354(entity, state, partialTick);
		state.field_53446 = class_3532.method_17821(partialTick, entity.field_6220, entity.field_6283);
		float headRot = class_3532.method_17821(partialTick, entity.field_6259, entity.field_6241);
		// field_53447 is stored relative to field_53446: the same method_17821 blend is applied to
		// the head fields, and method_15393 is applied to the difference.
		state.field_53447 = class_3532.method_15393(headRot - state.field_53446);
		state.field_53448 = entity.method_61414(partialTick);
		state.field_53450 = entity.field_42108.method_48572(partialTick);
		// Only swing the legs when the entity is actually moving; tiny drift velocities keep them still.
		state.field_53451 = entity.method_18798().method_37268() > 4.0E-4 ? entity.field_42108.method_48570(partialTick) : 0.0F;
		// Standing still and not glitching or despawning: slowly sway the head.
		if (state.field_53451 == 0.0F && !entity.isGlitching() && !entity.isDespawning()) {
			// The sway is added after field_53447 has been made relative, so it rides on top of
			// the real head offset. Adding partialTick to field_6012 lets the argument advance
			// smoothly within a tick; 0.055 slows it, and 2.0 scales the result.
			state.field_53447 += class_3532.method_15374(((float)entity.field_6012 + partialTick) * 0.055F) * 2.0F;
		}
		// Forced to false whatever the entity reports, and copyLivingState carries this false into
		// every delegate state.
		state.field_53455 = false;
		state.field_53456 = entity.method_32314();
		state.field_53457 = entity.method_6109();
		state.field_53458 = entity.method_5799();
		state.field_53459 = entity.method_6123();
		state.field_53460 = entity.field_6235 > 0;
		// These four custom fields drive dispatch and offsets. isAggressive is true whenever
		// method_5968 returns non-null, and only createZombieState reads it.
		state.disguise = entity.getDisguise();
		state.glitching = entity.isGlitching();
		state.despawning = entity.isDespawning();
		state.isAggressive = entity.method_5968() != null;
	}

	@Override
	public void method_3936(SkinWalkerRenderState state, class_4587 poseStack, class_4597 buffer, int packedLight) {
		// Disguise ids: 1 creeper, 5 true form, 2 sheep, 3 cow, 4 pig, anything else zombie.
		if (state.disguise == 1) {
			class_10010 creeperState = createCreeperState(state);
			// Each branch returns right after drawing, so exactly one delegate draws per frame.
			this.creeperRenderer.method_4054(creeperState, poseStack, buffer, packedLight);
			return;
		}
		if (state.disguise == 5) {
			class_10086 trueFormState = createZombieState(state);
			this.trueFormRenderer.method_4054(trueFormState, poseStack, buffer, packedLight);
			return;
		}
		if (state.disguise == 2) {
			class_10063 sheepState = createSheepState(state);
			this.sheepRenderer.method_4054(sheepState, poseStack, buffer, packedLight);
			return;
		}
		if (state.disguise == 3) {
			class_10750 cowState = createCowState(state);
			// The cow and pig delegates are entered through method_67475 and method_66542, whereas
			// the others use method_4054.
			this.cowRenderer.method_67475(cowState, poseStack, buffer, packedLight);
			return;
		}
		if (state.disguise == 4) {
			class_10053 pigState = createPigState(state);
			this.pigRenderer.method_66542(pigState, poseStack, buffer, packedLight);
			return;
		}
		class_10086 zombieState = createZombieState(state);
		this.zombieRenderer.method_4054(zombieState, poseStack, buffer, packedLight);
	}

	/**
	 * Shared by the plain zombie and the true-form disguise. field_53634 follows isAggressive,
	 * while field_53635 is always false.
	 */
	private static class_10086 createZombieState(SkinWalkerRenderState state) {
		class_10086 zombieState = new class_10086();
		copyLivingState(state, zombieState);
		zombieState.field_53634 = state.isAggressive;
		zombieState.field_53635 = false;
		return zombieState;
	}

	private static class_10063 createSheepState(SkinWalkerRenderState state) {
		class_10063 sheepState = new class_10063();
		copyLivingState(state, sheepState);
		// The sheep-only fields are fixed constants, so nothing about the entity reaches them;
		// field_53562 is always class_1767.field_7952.
		sheepState.field_53559 = 0.0F;
		sheepState.field_53560 = 0.0F;
		sheepState.field_53561 = false;
		sheepState.field_53562 = class_1767.field_7952;
		sheepState.field_53457 = state.field_53457;
		return sheepState;
	}

	private static class_10750 createCowState(SkinWalkerRenderState state) {
		class_10750 cowState = new class_10750();
		copyLivingState(state, cowState);
		cowState.field_53457 = state.field_53457;
		return cowState;
	}

	private static class_10053 createPigState(SkinWalkerRenderState state) {
		class_10053 pigState = new class_10053();
		copyLivingState(state, pigState);
		pigState.field_53457 = state.field_53457;
		return pigState;
	}

	private static class_10010 createCreeperState(SkinWalkerRenderState state) {
		class_10010 creeperState = new class_10010();
		copyLivingState(state, creeperState);
		// These zeros must come after copyLivingState, which has just copied field_53450 and
		// field_53451. In this order the creeper disguise discards the values computed in
		// method_62354, including the gated leg swing; in the reverse order the copy would
		// overwrite the zeros.
		creeperState.field_53450 = 0.0F;
		creeperState.field_53451 = 0.0F;
		creeperState.field_53303 = 0.0F;
		creeperState.field_53304 = false;
		return creeperState;
	}

	/**
	 * The target is typed as class_10042, so one method serves all five delegate state types.
	 * Fields not listed here keep the defaults of the freshly created target object.
	 */
	private static void copyLivingState(SkinWalkerRenderState from, class_10042 to) {
		to.field_53446 = from.field_53446;
		to.field_53447 = from.field_53447;
		to.field_53448 = from.field_53448;
		to.field_53450 = from.field_53450;
		to.field_53451 = from.field_53451;
		to.field_53453 = from.field_53453;
		to.field_53454 = from.field_53454;
		to.field_53455 = from.field_53455;
		to.field_53456 = from.field_53456;
		to.field_53457 = from.field_53457;
		to.field_53458 = from.field_53458;
		to.field_53459 = from.field_53459;
		to.field_53460 = from.field_53460;
		to.field_53465 = from.field_53465;
		to.field_53328 = from.field_53328;
	}

	@Override
	public class_243 method_23169(SkinWalkerRenderState state) {
		// Despawning: a sharp, irregular shake built from several overlapping frequencies.
		if (state.despawning) {
			// Despawning is checked before glitching, so a state with both flags takes this shake.
			// Each axis sums two unit waves scaled by 0.12, so x and z stay within ±0.24, and y,
			// halved, stays within ±0.12.
			float time = state.field_53328;
			float intensity = 0.12F;
			return new class_243(
				(Math.sin(time * 50.0F) + Math.sin(time * 73.0F)) * intensity,
				(Math.cos(time * 61.0F) + Math.sin(time * 47.0F)) * intensity * 0.5D,
				(Math.cos(time * 55.0F) + Math.cos(time * 89.0F)) * intensity
			);
		}
		// Only a glitching skin walker is jittered; otherwise it renders in place.
		if (!state.glitching) {
			return class_243.field_1353;
		}
		float time = state.field_53328;
		// x and z swing within ±0.12 at different rates, while y is a constant 0.03 lift for as
		// long as glitching lasts.
		return new class_243(Math.sin(time * 38.0F) * 0.12F, 0.03F, Math.cos(time * 31.0F) * 0.12F);
	}

	// Vanilla mob renderers with the texture swapped for the one given at construction.
	@Environment(EnvType.CLIENT)
	private static final class SkinWalkerZombieRenderer extends class_3886 {
		private final class_2960 texture;

		private SkinWalkerZombieRenderer(class_5617.class_5618 context, class_2960 texture) {
			super(context);
			this.texture = texture;
		}

		/**
		 * Ignores the state and always returns the texture given at construction; the other nested
		 * renderers follow the same pattern.
		 */
		public class_2960 method_4163(class_10086 state) {
			return this.texture;
		}
	}

	@Environment(EnvType.CLIENT)
	private static final class SkinWalkerCreeperRenderer extends class_887 {
		private final class_2960 texture;

		private SkinWalkerCreeperRenderer(class_5617.class_5618 context, class_2960 texture) {
			super(context);
			this.texture = texture;
		}

		public class_2960 method_3899(class_10010 state) {
			return this.texture;
		}
	}

	@Environment(EnvType.CLIENT)
	private static final class SkinWalkerSheepRenderer extends class_941 {
		private final class_2960 texture;

		private SkinWalkerSheepRenderer(class_5617.class_5618 context, class_2960 texture) {
			super(context);
			this.texture = texture;
		}

		public class_2960 method_4106(class_10063 state) {
			return this.texture;
		}
	}

	@Environment(EnvType.CLIENT)
	private static final class SkinWalkerCowRenderer extends class_884 {
		private final class_2960 texture;

		private SkinWalkerCowRenderer(class_5617.class_5618 context, class_2960 texture) {
			super(context);
			this.texture = texture;
		}

		public class_2960 method_67474(class_10750 state) {
			return this.texture;
		}
	}

	@Environment(EnvType.CLIENT)
	private static final class SkinWalkerPigRenderer extends class_932 {
		private final class_2960 texture;

		private SkinWalkerPigRenderer(class_5617.class_5618 context, class_2960 texture) {
			super(context);
			this.texture = texture;
		}

		/**
		 * Unlike its siblings, this override takes the base class_10042 rather than the pig's own
		 * state type.
		 */
		public class_2960 method_3885(class_10042 state) {
			return this.texture;
		}
	}
}
