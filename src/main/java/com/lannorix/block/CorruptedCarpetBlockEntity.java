/*
 * Block entity that keeps a position and block state and adds no behaviour of its own.
 */
package com.lannorix.block;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public class CorruptedCarpetBlockEntity extends class_2586 {
    public CorruptedCarpetBlockEntity(class_2338 pos, class_2680 state) {
        super(null, pos, state);
    }
}
