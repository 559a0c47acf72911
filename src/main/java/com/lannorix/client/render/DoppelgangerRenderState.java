/*
 * A player-style render state that adds the UUID whose skin DoppelgangerRenderer looks up. The
 * UUID is null when the entity reports none.
 */
package com.lannorix.client.render;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10034;

@Environment(EnvType.CLIENT)
final class DoppelgangerRenderState extends class_10034 {
    UUID copiedPlayerId;
}
