// Stand-in for blaze3d's render pipeline: a location and the settings it was built with (no shaders are compiled).
package com.mojang.blaze3d.pipeline;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.class_10789;
import net.minecraft.class_2960;

public final class RenderPipeline {
	private final class_2960 location;
	private final List<String> settings;

	private RenderPipeline(class_2960 location, List<String> settings) {
		this.location = location;
		this.settings = settings;
	}

	public static Builder builder(Snippet... snippets) {
		Builder builder = new Builder();
		for (Snippet snippet : snippets) builder.settings.addAll(snippet.settings);
		return builder;
	}

	public List<String> settings() {
		return settings;
	}

	@Override
	public String toString() {
		return String.valueOf(location);
	}

	public static final class Snippet {
		private final List<String> settings;

		private Snippet(List<String> settings) {
			this.settings = settings;
		}
	}

	public static final class Builder {
		private final List<String> settings = new ArrayList<>();
		private class_2960 location;

		private Builder add(String setting) {
			settings.add(setting);
			return this;
		}

		public Builder withLocation(class_2960 location) {
			this.location = location;
			return this;
		}

		public Builder withUniform(String name, class_10789 type) {
			return add("uniform " + name + " " + type);
		}

		public Builder withVertexShader(String name) {
			return add("vertex " + name);
		}

		public Builder withFragmentShader(String name) {
			return add("fragment " + name);
		}

		public Builder withSampler(String name) {
			return add("sampler " + name);
		}

		public Builder withVertexFormat(VertexFormat format, VertexFormat.class_5596 mode) {
			return add("format " + format + " " + mode);
		}

		public Builder withShaderDefine(String name) {
			return add("define " + name);
		}

		public Builder withShaderDefine(String name, float value) {
			return add("define " + name + "=" + value);
		}

		public Builder withCull(boolean cull) {
			return add("cull " + cull);
		}

		public Snippet buildSnippet() {
			return new Snippet(List.copyOf(settings));
		}

		public RenderPipeline build() {
			return new RenderPipeline(location, List.copyOf(settings));
		}
	}
}
