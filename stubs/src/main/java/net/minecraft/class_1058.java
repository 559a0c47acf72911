// Stand-in for Minecraft's texture atlas sprite (class_1058): no textures in the stand-in.
package net.minecraft;

public class class_1058 {
}
