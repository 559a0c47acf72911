/*
 * Gives the rest of the package a public static entry point that forwards to
 * class_1921.method_24048. LumenRenderType uses it to build its render types.
 */
package com.lannorix.client.render;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;

@Environment(EnvType.CLIENT)
public final class RenderTypeInvoker {
    private RenderTypeInvoker() {
    }

    public static class_1921.class_4687 lannoRix$create(
            String name,
            int bufferSize,
            RenderPipeline pipeline,
            class_1921.class_4688 state
    ) {
        // Passes all four arguments through unchanged and returns the result.
        return class_1921.method_24048(name, bufferSize, pipeline, state);
    }
}
