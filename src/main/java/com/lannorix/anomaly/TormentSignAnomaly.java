/*
 * On start, tries to place one sign-type block (class_2246.field_10121) with fixed three-line text
 * about six blocks ahead of each player in the level, at the height method_8624 gives for that
 * column. The run length of 1 goes to TimedGlobalAnomaly, and neither ticking nor finish does
 * anything. Signs stay in the world after the anomaly ends.
 */
package com.lannorix.anomaly;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2508;
import net.minecraft.class_2561;
import net.minecraft.class_2625;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3222;
import net.minecraft.class_7718;
import net.minecraft.class_8242;

public final class TormentSignAnomaly extends TimedGlobalAnomaly {
    public TormentSignAnomaly(class_3222 source) {
        super("torment_sign", source, 1);
    }

    @Override
    public void start() {
        for (class_3222 player : level().method_18456()) {
            placeSign(player);
        }
    }

    private void placeSign(class_3222 player) {
        class_243 look = player.method_5720();
        // The look vector is flattened to the horizontal plane and scaled to length 6, so pitch
        // does not change the distance: facing along +x puts the sign 6 blocks along x.
        class_243 forward = new class_243(look.field_1352, 0.0, look.field_1350).method_1029().method_1021(6.0);
        int x = (int)Math.floor(player.method_23317() + forward.field_1352);
        int z = (int)Math.floor(player.method_23321() + forward.field_1350);
        int y = level().method_8624(class_2902.class_2903.field_13203, x, z);
        class_2338 pos = new class_2338(x, y, z);
        class_2680 state = class_2246.field_10121.method_9564()
                .method_11657(class_2508.field_11559, class_7718.method_45479(player.method_36454() + 180.0f));
        // The spot is skipped silently when method_22347 fails for it or the state's method_26184
        // rejects it, so a player can end up with no sign.
        if (!level().method_22347(pos) || !state.method_26184(level(), pos)) {
            return;
        }

        level().method_8652(pos, state, 3);
        // Text is only written when the block entity at pos is a class_2625.
        if (level().method_8321(pos) instanceof class_2625 sign) {
            // Rows 0, 1 and 2 get fixed strings; row 3 is left as it was.
            class_8242 text = sign.method_49853()
                    .method_49857(0, class_2561.method_43470("Wh\u028e \u028dould"))
                    .method_49857(1, class_2561.method_43470("\u028eon \u0287or\u026f\u01ddnt"))
                    .method_49857(2, class_2561.method_43470("\u026fe?"));
            sign.method_49840(text, true);
            sign.method_5431();
            // method_8413 is called with the same state as both old and new, after method_5431,
            // once the text is in place.
            level().method_8413(pos, state, state, 3);
        }
    }

    @Override
    protected void onTick(int remainingTicks) {
    }

    @Override
    public void finish() {
    }
}
