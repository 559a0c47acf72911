// Stand-in for Minecraft's render type (class_1921): a name and a texture, the key a vertex buffer is got by.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

/**
 * Only a name and a texture are kept; Minecraft's render types also carry a pipeline and setup
 * state.
 */
public class class_1921 {
	private final String name;
	private final class_2960 texture;

	protected class_1921(String name, class_2960 texture) {
		this.name = name;
		this.texture = texture;
	}

	public static class_1921 method_23578(class_2960 texture) {
		return new class_1921("method_23578", texture);
	}

	public static class_1921 method_23580(class_2960 texture) {
		return new class_1921("method_23580", texture);
	}

	public static class_1921 method_42600(class_2960 texture) {
		return new class_1921("method_42600", texture);
	}

	/**
	 * The buffer size and the pipeline are ignored.
	 */
	public static class_4687 method_24048(String name, int bufferSize, RenderPipeline pipeline, class_4688 state) {
		return new class_4687(name, state);
	}

	@Override
	public String toString() {
		return texture == null ? name : name + "[" + texture + "]";
	}

	public static final class class_4687 extends class_1921 {
		private class_4687(String name, class_4688 state) {
			super(name, state.texture == null ? null : state.texture.texture());
		}
	}

	public static final class class_4688 {
		private final class_4668.class_4683 texture;

		private class_4688(class_4668.class_4683 texture) {
			this.texture = texture;
		}

		public static Builder method_23598() {
			return new Builder();
		}

		public static final class Builder {
			private class_4668.class_4683 texture;

			public Builder method_34577(class_4668.class_4683 texture) {
				this.texture = texture;
				return this;
			}

			/**
			 * The outline flag is ignored.
			 */
			public class_4688 method_23617(boolean outline) {
				return new class_4688(texture);
			}
		}
	}
}
