/*
 * Exposes a static per-client tick hook whose body is empty, so each call does nothing.
 */
package com.lannorix.client.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class SkinwalkerMusicTicker {
    private SkinwalkerMusicTicker() {
    }

    public static void tick(class_310 client) {
    }
}
