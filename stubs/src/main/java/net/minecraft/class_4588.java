// Stand-in for Minecraft's vertex consumer (class_4588): passed to particle rendering.
package net.minecraft;

public interface class_4588 {
}
