/*
 * Builds one custom render pipeline on the "core/entity" shaders, with EMISSIVE and
 * NO_CARDINAL_LIGHTING defined, an alpha cutout, and face culling off. It then wraps that pipeline
 * with a per-texture state into render types named "lannorix_lumen". The pipeline is created once,
 * when the class is initialised. create() builds a new render type object on each call.
 */
package com.lannorix.client.render;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.lannorix.LannoRix;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10789;
import net.minecraft.class_1921;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_4668;

@Environment(EnvType.CLIENT)
public final class LumenRenderType {
    /**
     * Declares the uniforms, both samplers and the vertex format that the entity shaders expect.
     * The shared snippet means the pipeline below only adds what differs.
     */
    private static final RenderPipeline.Snippet ENTITY_EMISSIVE_NO_LIGHTING = RenderPipeline.builder()
            .withUniform("DynamicTransforms", class_10789.field_60031)
            .withUniform("Projection", class_10789.field_60031)
            .withUniform("Fog", class_10789.field_60031)
            .withUniform("Lighting", class_10789.field_60031)
            .withVertexShader("core/entity")
            .withFragmentShader("core/entity")
            .withSampler("Sampler0")
            .withSampler("Sampler1")
            .withVertexFormat(class_290.field_1580, VertexFormat.class_5596.field_27382)
            .withShaderDefine("EMISSIVE")
            .withShaderDefine("NO_CARDINAL_LIGHTING")
            .buildSnippet();

    /**
     * Registered under the mod's "pipeline/lumen" location. With an ALPHA_CUTOUT of 0.1, texels
     * whose alpha is below that threshold are cut out.
     */
    private static final RenderPipeline PIPELINE = RenderPipeline.builder(ENTITY_EMISSIVE_NO_LIGHTING)
            .withLocation(LannoRix.id("pipeline/lumen"))
            .withShaderDefine("ALPHA_CUTOUT", 0.1F)
            .withShaderDefine("NO_CARDINAL_LIGHTING")
            .withCull(false)
            .build();

    /**
     * The class only holds static members, so it is never instantiated.
     */
    private LumenRenderType() {
    }

    public static RenderPipeline pipeline() {
        return PIPELINE;
    }

    /**
     * Each call builds a fresh state bound to the given texture. Callers who need the same type
     * many times can keep the result.
     */
    public static class_1921 create(class_2960 texture) {
        class_1921.class_4688 state = class_1921.class_4688.method_23598()
                .method_34577(new class_4668.class_4683(texture, false))
                .method_23617(false);

        // Passes 256 as the buffer size argument, together with the shared PIPELINE.
        return RenderTypeInvoker.lannoRix$create("lannorix_lumen", 256, PIPELINE, state);
    }
}
