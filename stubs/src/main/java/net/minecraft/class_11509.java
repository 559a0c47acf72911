// Stand-in for Minecraft's bound keyframe animation (class_11509): an animation whose bones are parts of one model; applying it at a time poses those parts.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joml.Vector3f;

public class class_11509 {
	private final class_7184 definition;
	private final List<Map.Entry<class_630, class_7179>> channels = new ArrayList<>();

	class_11509(class_7184 definition, class_630 root) {
		this.definition = definition;
		definition.bones().forEach((bone, list) -> {
			class_630 part = root.find(bone);
			if (part != null) for (class_7179 channel : list) channels.add(Map.entry(part, channel));
		});
	}

	/** Poses the parts for the time (milliseconds), the values scaled by the factor. */
	public void method_71984(long timeMillis, float scale) {
		float seconds = timeMillis / 1000.0F;
		float time = definition.looping() && definition.length() > 0 ? seconds % definition.length() : Math.min(seconds, definition.length());
		for (Map.Entry<class_630, class_7179> entry : channels) {
			class_7186[] frames = entry.getValue().keyframes();
			if (frames.length == 0) continue;
			int from = 0;
			while (from + 1 < frames.length && frames[from + 1].time() <= time) from++;
			int to = Math.min(from + 1, frames.length - 1);
			float span = frames[to].time() - frames[from].time();
			float alpha = span > 0 ? Math.min(1.0F, (time - frames[from].time()) / span) : 0.0F;
			Vector3f value = frames[to].interpolation().interpolate(frames, from, to, alpha).mul(scale);
			entry.getValue().target().apply(entry.getKey(), value);
		}
	}
}
