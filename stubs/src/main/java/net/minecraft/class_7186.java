// Stand-in for Minecraft's keyframe (class_7186): a time in seconds, a value, and how to ease into it.
package net.minecraft;

import org.joml.Vector3f;

public record class_7186(float time, Vector3f target, class_7179.class_7180 interpolation) {
}
