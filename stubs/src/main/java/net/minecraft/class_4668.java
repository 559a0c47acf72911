// Stand-in for Minecraft's render state shard (class_4668): only the texture shard.
package net.minecraft;

public abstract class class_4668 {
	public static class class_4683 extends class_4668 {
		private final class_2960 texture;

		public class_4683(class_2960 texture, boolean mipmap) {
			this.texture = texture;
		}

		public class_2960 texture() {
			return texture;
		}
	}
}
