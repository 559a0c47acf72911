// Stand-in for Minecraft's chat packet (class_2797): the text the player sent.
package net.minecraft;

public record class_2797(String comp_945) {
}
