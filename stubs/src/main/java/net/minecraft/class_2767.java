// Stand-in for Minecraft's sound packet (class_2767): a sound at a position, sent to one player.
package net.minecraft;

public record class_2767(class_6880<class_3414> sound, class_3419 category, double x, double y, double z, float volume, float pitch, long seed) implements class_3244.Packet {
	@Override
	public String toString() {
		return String.format("sound %s at %.1f %.1f %.1f", sound.comp_349(), x, y, z);
	}
}
