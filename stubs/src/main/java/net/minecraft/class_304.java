// Stand-in for Minecraft's key binding (class_304): a name and a default key (the category is not kept); held or not, as the host sets it.
package net.minecraft;

public class class_304 {
	private final String name;
	private final int key;
	private boolean down;

	public class_304(String name, int key, String category) {
		this.name = name;
		this.key = key;
	}

	public boolean method_1434() {
		return down;
	}

	public void setDown(boolean down) {
		this.down = down;
	}

	public String name() {
		return name;
	}

	public int key() {
		return key;
	}
}
