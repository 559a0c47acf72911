// Stand-in for Minecraft's entity renderer (class_897): makes and fills a render state, then renders it (name tags and shadows are not drawn).
package net.minecraft;

public abstract class class_897<T extends class_1297, S extends class_10017> {
	protected final class_898 field_4676;
	protected float field_4673;
	protected float field_4672 = 1.0F;

	protected class_897(class_5617.class_5618 context) {
		this.field_4676 = context.dispatcher();
	}

	public abstract S method_55269();

	public void method_62354(T entity, S state, float partialTick) {
		state.x = entity.method_23317();
		state.y = entity.method_23318();
		state.z = entity.method_23321();
		state.field_53328 = entity.field_6012 + partialTick;
		class_1297 camera = class_310.method_1551() == null ? null : class_310.method_1551().field_1724;
		double distance = camera == null ? 0.0 : entity.method_5858(camera);
		state.nameTag = method_3921(entity, distance) ? entity.method_5476() : null;
	}

	public class_243 method_23169(S state) {
		return class_243.field_1353;
	}

	public void method_3936(S state, class_4587 poseStack, class_4597 buffers, int packedLight) {
	}

	/** A name is shown for an entity with a custom name. */
	protected boolean method_3921(T entity, double squaredDistanceToCamera) {
		return entity.method_16914();
	}

	protected int method_24087(T entity, class_2338 pos) {
		return 15;
	}

	protected int method_27950(T entity, class_2338 pos) {
		return 15;
	}

	/** Packed block and sky light at the entity. */
	public final int light(T entity) {
		class_2338 pos = entity.method_24515();
		return method_27950(entity, pos) << 20 | method_24087(entity, pos) << 4;
	}
}
