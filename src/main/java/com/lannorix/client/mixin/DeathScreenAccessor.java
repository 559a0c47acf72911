package com.lannorix.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_418;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Lets FakeDeathScreen replace the score line the death screen sets up in its init.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_418.class)
public interface DeathScreenAccessor {
    @Accessor("deathScore")
    void lannorix$setDeathScore(class_2561 deathScore);
}
