// Stand-in for Minecraft's pose stack (class_4587): a stack of transforms (JOML matrices) that push, pop, translate, turn and scale.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
	private final Deque<Pose> poses = new ArrayDeque<>();

	public class_4587() {
		poses.addLast(new Pose(new Matrix4f()));
	}

	public void method_22903() {
		poses.addLast(new Pose(new Matrix4f(poses.getLast().pose)));
	}

	public void method_22909() {
		if (poses.size() == 1) throw new IllegalStateException("Pose stack popped more than pushed");
		poses.removeLast();
	}

	public void method_22904(double x, double y, double z) {
		poses.getLast().pose.translate((float) x, (float) y, (float) z);
	}

	public void method_22907(Quaternionf rotation) {
		poses.getLast().pose.rotate(rotation);
	}

	public void method_22905(float x, float y, float z) {
		poses.getLast().pose.scale(x, y, z);
	}

	public Pose method_23760() {
		return poses.getLast();
	}

	/** How many pushes are not yet popped. */
	public int depth() {
		return poses.size() - 1;
	}

	public static final class Pose {
		private final Matrix4f pose;

		private Pose(Matrix4f pose) {
			this.pose = pose;
		}

		public Matrix4f method_23761() {
			return pose;
		}
	}
}
