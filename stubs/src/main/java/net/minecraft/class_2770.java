// Stand-in for Minecraft's stop-sound packet (class_2770): stops a sound on one player's client.
package net.minecraft;

public record class_2770(class_2960 sound, class_3419 category) implements class_3244.Packet {
	@Override
	public String toString() {
		return "stop sound " + sound;
	}
}
