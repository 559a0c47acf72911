// Stand-in for Minecraft's part definition (class_5610): a part's boxes, pose and named children, baked into a model part.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_5610 {
	private final List<class_630.Box> boxes;
	private final class_5603 pose;
	private final Map<String, class_5610> children = new LinkedHashMap<>();

	public class_5610(List<class_630.Box> boxes, class_5603 pose) {
		this.boxes = boxes;
		this.pose = pose;
	}

	public class_5610 method_32117(String name, class_5606 boxes, class_5603 pose) {
		class_5610 child = new class_5610(List.copyOf(boxes.boxes()), pose);
		children.put(name, child);
		return child;
	}

	public class_630 bake() {
		Map<String, class_630> baked = new LinkedHashMap<>();
		children.forEach((name, child) -> baked.put(name, child.bake()));
		class_630 part = new class_630(boxes, baked);
		part.setInitialPose(pose);
		return part;
	}
}
