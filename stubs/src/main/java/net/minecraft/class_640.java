// Stand-in for Minecraft's player info (class_640): a tab-list entry (profile, shown name, order, skin).
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
	private final GameProfile profile;
	private class_2561 tabListName;
	private int tabListOrder;

	public class_640(GameProfile profile, boolean secureChat) {
		this.profile = profile;
	}

	public void method_2962(class_2561 name) {
		this.tabListName = name;
	}

	public void method_62153(int order) {
		this.tabListOrder = order;
	}

	public int order() {
		return tabListOrder;
	}

	public class_8685 method_52810() {
		return class_8685.of(profile);
	}

	/** The name the tab list shows. */
	public String shownName() {
		return tabListName != null ? tabListName.getString() : profile.getName();
	}
}
