// Stand-in for Minecraft's world-generation feature (class_3031): places itself given a context.
package net.minecraft;

import com.mojang.serialization.Codec;

public abstract class class_3031<C> {
	protected class_3031(Codec<C> codec) {
	}

	public abstract boolean method_13151(class_5821<C> context);
}
