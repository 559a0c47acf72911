// Stand-in for Minecraft's entity data accessor (class_2940): a key into class_2945.
package net.minecraft;

public record class_2940<T>(int id, class_2943<T> serializer) {
}
