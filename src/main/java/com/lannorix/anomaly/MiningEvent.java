/*
 * Clears a tunnel two blocks high without drops along the line opposite the player's horizontal
 * look direction, which the constructor fixes once. Each breakNextBlocks clears from 16 blocks
 * back to `distance` blocks back from where the player is at that call. advance lowers distance
 * from 16 toward 1, so each call clears a longer stretch reaching nearer the player, and
 * resetTimer shortens the delay between hits as it closes in.
 */
package com.lannorix.anomaly;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class MiningEvent {
    private final class_3222 player;
    private int distance = 16;
    private int ticksUntilNextHit = 6;
    private boolean finished = false;
    /**
     * The look vector with its vertical part dropped, scaled to length 1.
     */
    private final class_243 direction;
    private final class_243 right;

    public MiningEvent(class_3222 player) {
        this.player = player;
        class_243 look = player.method_5720();
        class_243 horizontal = new class_243(look.field_1352, 0, look.field_1350);
        this.direction = horizontal.method_1029();
        this.right = direction.method_1036(new class_243(0, 1, 0)).method_1029();
    }

    public class_3222 getPlayer() { return player; }
    public int getDistance() { return distance; }
    public int getTicksUntilNextHit() { return ticksUntilNextHit; }
    public boolean isFinished() { return finished; }

    public void tickTimer() { ticksUntilNextHit--; }
    public void resetTimer() {
        // Distance 16 to 13 gives 6 ticks, 12 to 9 gives 5, 8 to 6 gives 4, 5 to 3 gives 3, and 2
        // or less gives 2.
        if (this.distance > 12) {
            this.ticksUntilNextHit = 6;
        } else if (this.distance > 8) {
            this.ticksUntilNextHit = 5;
        } else if (this.distance > 5) {
            this.ticksUntilNextHit = 4;
        } else if (this.distance > 2) {
            this.ticksUntilNextHit = 3;
        } else {
            this.ticksUntilNextHit = 2;
        }
    }

    public void breakNextBlocks() {
        if (!(player.method_51469() instanceof class_3218 level)) {
            return;
        }

        // `this.distance` counts down from 16.
        // We destroy blocks from the far end of the trail (16 down to current distance).
        class_243 startPos = player.method_19538().method_1020(direction.method_1021(16.0D));
        // Both ends are measured from the player's position at this call, so the trail follows the
        // player if they move.
        class_243 endPos = player.method_19538().method_1020(direction.method_1021(this.distance));

        // At distance 10 the line runs from 16 back to 10 back, a length of 6.
        double lineLength = startPos.method_1022(endPos);
        class_2338 lastPos = null;

        // Iterate along the line and destroy blocks to create the cleared path
        for (double i = 0; i <= lineLength; i += 0.25D) { // Iterate in small steps to break contiguous blocks
            class_243 currentPos = startPos.method_1019(direction.method_1021(i));
            class_2338 breakPos = class_2338.method_49638(currentPos);

            // Several 0.25 steps fall in the same block, so comparing with the previous block
            // avoids breaking it twice in a row.
            if (!breakPos.equals(lastPos)) {
                destroy(level, breakPos);
                destroy(level, breakPos.method_10084()); // Clear the path two blocks high
                lastPos = breakPos;
            }
        }
    }

    private void destroy(class_3218 level, class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        if (!state.method_26215()) {
            // Break without dropping items
            level.method_22352(pos, false);
        }
    }

    public void advance() {
        distance--;
        // From 16, the fifteenth advance reaches 1 and sets finished.
        if (distance <= 1) {
            finished = true;
        }
    }
}
