// Stand-in for Minecraft's vertex formats (class_290): only the entity format the mod names.
package net.minecraft;

import com.mojang.blaze3d.vertex.VertexFormat;

public final class class_290 {
	public static final VertexFormat field_1580 = new VertexFormat();

	private class_290() {
	}
}
