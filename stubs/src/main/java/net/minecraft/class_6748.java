// Stand-in for Minecraft's generation blender (class_6748): handed to generators, not used by the mod.
package net.minecraft;

public class class_6748 {
}
