// Stand-in for Minecraft's font (class_327): handed to text drawing; the stand-in draws no glyphs.
package net.minecraft;

public class class_327 {
}
