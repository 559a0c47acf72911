// Stand-in for Fabric Loader's API: which mods are loaded (read by the stand-in loader from fabric.mod.json files).
package net.fabricmc.loader.api;

import standin.Loader;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public boolean isModLoaded(String id) {
		return Loader.isModLoaded(id);
	}
}
