package com.lannorix.client.mixin;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_634;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reaches the connection's player lists, so LannoRixTheEndClient.showFakeJoin can add a tab entry
 * that the server never sent. Both getters return the live collections, not copies.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public interface ClientPacketListenerAccessor {
    @Accessor("playerInfoMap")
    Map<UUID, class_640> lannorix$playerInfoMap();

    @Accessor("listedPlayers")
    Set<class_640> lannorix$listedPlayers();
}
