// Stand-in for Minecraft's GUI event listener (class_364): what a screen's children are.
package net.minecraft;

public interface class_364 {
}
