// Stand-in for Minecraft's render pipelines (class_10799): only the one the mod draws its HUD texture with.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public final class class_10799 {
	public static final RenderPipeline field_56883 = RenderPipeline.builder().withLocation(class_2960.method_60655("minecraft", "pipeline/field_56883")).build();

	private class_10799() {
	}
}
