// Stand-in for Minecraft's game-mode change packet (class_11410): the mode asked for.
package net.minecraft;

public record class_11410(class_3222.GameMode mode) {
}
