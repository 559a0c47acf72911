// Stand-in for Minecraft's dimension type (class_2874): its height range.
package net.minecraft;

public record class_2874(int minY, int height) {
}
