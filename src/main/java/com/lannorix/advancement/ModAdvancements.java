/*
 * Grants this mod's advancements to a player. Each anomaly first grants root and hello, then the
 * advancement mapped to its id. Each one is awarded through its impossible criterion, and only
 * while it is still incomplete.
 */
package com.lannorix.advancement;

import com.lannorix.LannoRix;

import net.minecraft.class_167;
import net.minecraft.class_3222;
import net.minecraft.class_8779;

public final class ModAdvancements {
    private ModAdvancements() {}

    public static void grantHello(class_3222 player) {
        grant(player, "root");
        grant(player, "hello");
    }

    /**
     * Ids outside the six cases, such as animal_die_off or corrupted_house, still receive root and
     * hello but nothing more.
     */
    public static void grantForAnomaly(class_3222 player, String anomalyId) {
        grantHello(player);
        String advancementId = switch (anomalyId) {
            case "fake_join" -> "not_alone";
            case "open_door" -> "do_not_open";
            case "blood_rain" -> "red_sky";
            case "witness" -> "look_away";
            case "time_shift" -> "borrowed_time";
            case "chunk_disappearance" -> "missing_pieces";
            default -> null;
        };
        if (advancementId != null) {
            grant(player, advancementId);
        }
    }

    /**
     * Resolves LannoRix.id(advancementId) on the player's server and silently skips ids with no
     * loaded advancement. method_740 on the progress gates the award, so completed advancements
     * get no second grant call.
     */
    private static void grant(class_3222 player, String advancementId) {
        class_8779 advancement = player.method_5682().method_3851().method_12896(LannoRix.id(advancementId));
        if (advancement == null) return;
        class_167 progress = player.method_14236().method_12882(advancement);
        if (!progress.method_740()) {
            player.method_14236().method_12878(advancement, "impossible");
        }
    }
}
