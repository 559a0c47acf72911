/*
 * Render state adding three movement flags that TallStalkerModel reads to choose its animation.
 */
package com.lannorix.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10042;

@Environment(EnvType.CLIENT)
public final class TallStalkerRenderState extends class_10042 {
    public boolean isChasing;
    public boolean isRunning;
    public boolean isMoving;
}
