// Stand-in for blaze3d's render pipeline: a location (no shaders are compiled, so the settings it is built with are not kept).
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.class_10789;
import net.minecraft.class_2960;

public final class RenderPipeline {
	private final class_2960 location;

	private RenderPipeline(class_2960 location) {
		this.location = location;
	}

	/**
	 * The snippets passed in are ignored, unlike blaze3d's builder, which starts from their
	 * settings.
	 */
	public static Builder builder(Snippet... snippets) {
		return new Builder();
	}

	@Override
	public String toString() {
		return String.valueOf(location);
	}

	public static final class Snippet {
		private Snippet() {
		}
	}

	public static final class Builder {
		private class_2960 location;

		public Builder withLocation(class_2960 location) {
			this.location = location;
			return this;
		}

		public Builder withUniform(String name, class_10789 type) {
			return this;
		}

		public Builder withVertexShader(String name) {
			return this;
		}

		public Builder withFragmentShader(String name) {
			return this;
		}

		public Builder withSampler(String name) {
			return this;
		}

		public Builder withVertexFormat(VertexFormat format, VertexFormat.class_5596 mode) {
			return this;
		}

		public Builder withShaderDefine(String name) {
			return this;
		}

		public Builder withShaderDefine(String name, float value) {
			return this;
		}

		public Builder withCull(boolean cull) {
			return this;
		}

		public Snippet buildSnippet() {
			return new Snippet();
		}

		public RenderPipeline build() {
			return new RenderPipeline(location);
		}
	}
}
