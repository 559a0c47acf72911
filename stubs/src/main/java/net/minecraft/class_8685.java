// Stand-in for Minecraft's player skin (class_8685): the skin texture of a profile.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public record class_8685(class_2960 comp_1626) {
	/** No skin server: each profile gets a texture id made from its name. */
	public static class_8685 of(GameProfile profile) {
		return new class_8685(class_2960.method_60655("minecraft", "skins/" + profile.getName().toLowerCase(java.util.Locale.ROOT).replaceAll("[^a-z0-9_.-]", "_")));
	}
}
