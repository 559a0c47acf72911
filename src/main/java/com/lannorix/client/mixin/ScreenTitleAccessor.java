package com.lannorix.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Lets FakeDeathScreen replace the title its parent constructor set. The title field is final, so
 * the setter needs @Mutable.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_437.class)
public interface ScreenTitleAccessor {
    @Mutable
    @Accessor("title")
    void lannorix$setTitle(class_2561 title);
}
