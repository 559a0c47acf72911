// Stand-in for Minecraft's model part (class_630): boxes and named children, with an offset, a turn and a scale that animations set; it draws its boxes as vertices.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import org.joml.Matrix4f;

public final class class_630 {
	public float x, y, z;
	public float field_3654, field_3675, zRot;
	public float xScale = 1.0F, yScale = 1.0F, zScale = 1.0F;
	private final List<Box> boxes;
	private final Map<String, class_630> children;
	private class_5603 initialPose = class_5603.field_27701;

	/** A box from (minX, minY, minZ) to (maxX, maxY, maxZ), in model units (16 to a block). */
	public record Box(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
	}

	public class_630(List<Box> boxes, Map<String, class_630> children) {
		this.boxes = boxes;
		this.children = children;
	}

	public class_630 method_32086(String name) {
		class_630 child = children.get(name);
		if (child == null) throw new NoSuchElementException("Can't find part " + name);
		return child;
	}

	/** The part of that name anywhere below this one, or null. */
	public class_630 find(String name) {
		class_630 child = children.get(name);
		if (child != null) return child;
		for (class_630 part : children.values()) {
			class_630 found = part.find(name);
			if (found != null) return found;
		}
		return null;
	}

	/** This part and every part below it. */
	public Stream<class_630> method_32088() {
		return Stream.concat(Stream.of(this), children.values().stream().flatMap(class_630::method_32088));
	}

	public void setInitialPose(class_5603 pose) {
		initialPose = pose;
		method_41923();
	}

	/** Back to the pose it was built with. */
	public void method_41923() {
		x = initialPose.x();
		y = initialPose.y();
		z = initialPose.z();
		field_3654 = initialPose.xRot();
		field_3675 = initialPose.yRot();
		zRot = initialPose.zRot();
		xScale = yScale = zScale = 1.0F;
	}

	/** Draws the boxes of this part and its children: eight corners a box, through the pose stack. */
	public void render(class_4587 poseStack, class_4588 vertices, int light, int overlay, int color) {
		poseStack.method_22903();
		poseStack.method_22904(x / 16.0F, y / 16.0F, z / 16.0F);
		poseStack.method_22907(new org.joml.Quaternionf().rotationZYX(zRot, field_3675, field_3654));
		poseStack.method_22905(xScale, yScale, zScale);
		Matrix4f matrix = poseStack.method_23760().method_23761();
		for (Box box : boxes) {
			for (int corner = 0; corner < 8; corner++) {
				float cx = ((corner & 1) == 0 ? box.minX : box.maxX) / 16.0F;
				float cy = ((corner & 2) == 0 ? box.minY : box.maxY) / 16.0F;
				float cz = ((corner & 4) == 0 ? box.minZ : box.maxZ) / 16.0F;
				vertices.method_22918(matrix, cx, cy, cz).method_1336(color >> 16 & 255, color >> 8 & 255, color & 255, color >>> 24)
						.method_22913(0.0F, 0.0F).method_22922(overlay).method_60803(light).method_60831(poseStack.method_23760(), 0.0F, 1.0F, 0.0F);
			}
		}
		for (class_630 child : children.values()) child.render(poseStack, vertices, light, overlay, color);
		poseStack.method_22909();
	}
}
