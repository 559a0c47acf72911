// Stand-in for Minecraft's recipe holder (class_8786): a recipe known by its id (read from data/<ns>/recipe/<path>.json).
package net.minecraft;

public record class_8786(class_2960 id) {
}
