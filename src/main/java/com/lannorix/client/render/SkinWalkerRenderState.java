/*
 * A humanoid render state with a disguise number and three flags. A new state starts at 0 and
 * false.
 */
package com.lannorix.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10042;

@Environment(EnvType.CLIENT)
public final class SkinWalkerRenderState extends class_10042 {
    public int disguise = 0;
    public boolean glitching = false;
    public boolean despawning = false;
    public boolean isAggressive = false;
}
