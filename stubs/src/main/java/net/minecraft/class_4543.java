// Stand-in for Minecraft's biome manager (class_4543): handed to generators, not used by the mod.
package net.minecraft;

public class class_4543 {
}
