// Stand-in for Minecraft's camera (class_4184): passed to particle rendering.
package net.minecraft;

public class class_4184 {
}
