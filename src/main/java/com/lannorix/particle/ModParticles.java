/*
 * Registers the mod's particle types in the particle registry when the class is first loaded.
 */
package com.lannorix.particle;

import com.lannorix.LannoRix;

import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_2378;
import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class ModParticles {
    /**
     * Registration runs in the static initializer, so calling the empty register() is what forces
     * it to happen, and it must be called while registration is still open.
     */
    public static final class_2400 MOURNER_POOF = register("mourner_poof");

    private ModParticles() {
    }

    public static void register() {
    }

    /**
     * The name becomes a LannoRix.id key under field_41210, and the entry is a Fabric simple
     * particle type that carries no extra data.
     */
    private static class_2400 register(final String name) {
        final class_2960 id = LannoRix.id(name);
        return class_2378.method_39197(
            class_7923.field_41180,
            class_5321.method_29179(class_7924.field_41210, id),
            FabricParticleTypes.simple()
        );
    }
}
