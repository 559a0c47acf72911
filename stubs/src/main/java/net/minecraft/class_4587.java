// Stand-in for Minecraft's pose stack (class_4587): a stack of transforms (JOML matrices) that push, pop, translate, turn and scale.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
	private final Deque<Pose> poses = new ArrayDeque<>();

	public class_4587() {
		poses.addLast(new Pose(new Matrix4f(), new Matrix3f()));
	}

	public void method_22903() {
		Pose last = poses.getLast();
		poses.addLast(new Pose(new Matrix4f(last.pose), new Matrix3f(last.normal)));
	}

	public void method_22909() {
		if (poses.size() == 1) throw new IllegalStateException("Pose stack popped more than pushed");
		poses.removeLast();
	}

	public void method_22904(double x, double y, double z) {
		poses.getLast().pose.translate((float) x, (float) y, (float) z);
	}

	public void method_22907(Quaternionf rotation) {
		Pose last = poses.getLast();
		last.pose.rotate(rotation);
		last.normal.rotate(rotation);
	}

	public void method_22905(float x, float y, float z) {
		Pose last = poses.getLast();
		last.pose.scale(x, y, z);
		last.normal.scale(1.0F / x, 1.0F / y, 1.0F / z);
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
		private final Matrix3f normal;

		private Pose(Matrix4f pose, Matrix3f normal) {
			this.pose = pose;
			this.normal = normal;
		}

		public Matrix4f method_23761() {
			return pose;
		}

		public Matrix3f normal() {
			return normal;
		}
	}
}
