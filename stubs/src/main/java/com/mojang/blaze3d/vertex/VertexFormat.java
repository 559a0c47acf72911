// Stand-in for blaze3d's vertex format: only passed to a pipeline builder, and the draw modes the mod names.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
	public enum class_5596 {
		field_27382
	}
}
