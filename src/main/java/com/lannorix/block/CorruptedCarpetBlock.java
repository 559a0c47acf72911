/*
 * Carpet block that inherits the corrupted portal's settings and contact handling.
 */
package com.lannorix.block;

import net.minecraft.class_4970;

public class CorruptedCarpetBlock extends CorruptedPortalBlock {
    public CorruptedCarpetBlock(class_4970.class_2251 properties) {
        super(properties);
    }
}
