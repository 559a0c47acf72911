// Stand-in for blaze3d's vertex format: a name, and the draw modes the mod names.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
	private final String name;

	public VertexFormat(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	public enum class_5596 {
		field_27382
	}
}
