/*
 * Builds an 11 by 9 house about 70 blocks from the player's bed, or from the player when no bed
 * qualifies, and sets ModBlocks corruption into its back wall. The constructor picks the site with
 * up to 16 random tries, each tested for a clear footprint. canTrigger runs its own random search,
 * so its answer can differ from the constructor's; hasBuildSite reports the constructor's result.
 * start builds everything at once and finishes.
 */
package com.lannorix.anomaly;

import com.lannorix.block.ModBlocks;

import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2510;
import net.minecraft.class_2680;
import net.minecraft.class_2742;
import net.minecraft.class_2756;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3749;
import net.minecraft.class_5819;

public final class CorruptedHouseAnomaly implements GlobalAnomaly {
    /**
     * The footprint spans HOUSE_WIDTH along x and HOUSE_DEPTH along z; walls rise from y 1 to
     * WALL_HEIGHT above the floor at y 0.
     */
    private static final int HOUSE_WIDTH = 11;
    private static final int HOUSE_DEPTH = 9;
    private static final int WALL_HEIGHT = 5;
    private static final int HOME_DISTANCE = 70;
    private static final int PLACEMENT_ATTEMPTS = 16;

    private final class_3222 source;
    private final class_3218 level;
    private final class_2338 origin;
    private boolean finished;

    public CorruptedHouseAnomaly(class_3222 source) {
        this.source = source;
        this.level = source.method_51469();
        this.origin = findHouseOrigin(source);
    }

    public static boolean canTrigger(class_3222 player) {
        return findHouseOrigin(player) != null;
    }

    public boolean hasBuildSite() {
        return origin != null;
    }

    @Override
    public String id() {
        return "corrupted_house";
    }

    @Override
    public class_3222 player() {
        return source;
    }

    @Override
    public class_3218 level() {
        return level;
    }

    @Override
    public void tick() {
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void finish() {
    }

    @Override
    public void start() {
        // When no site was found nothing is placed, but the anomaly still finishes.
        if (origin != null) buildHouse(origin);
        finished = true;
    }

    private static class_2338 findHouseOrigin(class_3222 player) {
        class_3218 level = player.method_51469();
        class_2338 home = getHomeBed(player, level);
        class_5819 random = player.method_59922();
        // Each try uses a distance of 70 plus method_43048(9) minus 4 (66 to 74 for results 0 to
        // 8) and shifts back by half the footprint, so the circle point becomes the house centre.
        // For example, home x 100, angle 0 and distance 70 give x 165, spanning 165 to 175. y
        // comes from the field_13203 heightmap at that centre.
        for (int attempt = 0; attempt < PLACEMENT_ATTEMPTS; attempt++) {
            double angle = random.method_43058() * Math.PI * 2.0D;
            int distance = HOME_DISTANCE + random.method_43048(9) - 4;
            int x = home.method_10263() + (int) Math.round(Math.cos(angle) * distance) - HOUSE_WIDTH / 2;
            int z = home.method_10260() + (int) Math.round(Math.sin(angle) * distance) - HOUSE_DEPTH / 2;
            int y = level.method_8624(class_2902.class_2903.field_13203, x + HOUSE_WIDTH / 2, z + HOUSE_DEPTH / 2);
            class_2338 candidate = new class_2338(x, y, z);
            if (isBuildable(level, candidate)) return candidate;
        }
        return null;
    }

    private static class_2338 getHomeBed(class_3222 player, class_3218 level) {
        class_3222.class_10766 respawn = player.method_67564();
        // Uses the respawn position only when it is set, its comp_3683 equals this level's
        // method_27983 and a class_2244 is still there. Otherwise the player's current block
        // position is used.
        if (respawn != null && respawn.comp_3683().equals(level.method_27983())
                && level.method_8320(respawn.comp_3684()).method_26204() instanceof class_2244) {
            return respawn.comp_3684();
        }
        return player.method_24515();
    }

    private static boolean isBuildable(class_3218 level, class_2338 origin) {
        // Covers the footprint plus a one-block margin (x -1 to 11, z -1 to 9), matching the
        // foundation and the widest roof layer. The cell under each column must pass method_15769,
        // and y 0 through 9 (the roof top) must pass method_26215 or method_45474.
        for (int x = -1; x <= HOUSE_WIDTH; x++) {
            for (int z = -1; z <= HOUSE_DEPTH; z++) {
                if (!level.method_8316(origin.method_10069(x, -1, z)).method_15769()) return false;
                for (int y = 0; y <= WALL_HEIGHT + 4; y++) {
                    class_2680 state = level.method_8320(origin.method_10069(x, y, z));
                    if (!state.method_26215() && !state.method_45474()) return false;
                }
            }
        }
        return true;
    }

    private void buildHouse(class_2338 base) {
        // The foundation at y -1 covers the margin as well; the floor at y 0 covers only the
        // footprint.
        fill(base.method_10069(-1, -1, -1), base.method_10069(HOUSE_WIDTH, -1, HOUSE_DEPTH), class_2246.field_10445.method_9564());
        fill(base, base.method_10069(HOUSE_WIDTH - 1, 0, HOUSE_DEPTH - 1), class_2246.field_9975.method_9564());

        for (int x = 0; x < HOUSE_WIDTH; x++) {
            for (int y = 1; y <= WALL_HEIGHT; y++) {
                for (int z = 0; z < HOUSE_DEPTH; z++) {
                    boolean edge = x == 0 || x == HOUSE_WIDTH - 1 || z == 0 || z == HOUSE_DEPTH - 1;
                    // Only perimeter cells become wall; doorway and breach cells are skipped here
                    // and filled later by placeDoor and placeCorruption.
                    if (!edge) continue;
                    class_2338 pos = base.method_10069(x, y, z);
                    if (isDoorway(x, y, z) || isBreach(x, y, z)) continue;
                    if (isWindow(x, y, z)) {
                        level.method_8652(pos, class_2246.field_10285.method_9564(), 3);
                    } else {
                        level.method_8652(pos, isFrame(x, y, z) ? class_2246.field_10010.method_9564() : class_2246.field_10161.method_9564(), 3);
                    }
                }
            }
        }

        // Places a ceiling at y 6, then stair layers at y 7 to 9 spanning x -1 to 11, 0 to 10 and
        // 1 to 9, each over z -1 to 9. Layer 0 faces field_11043; the upper two face field_11035.
        fill(base.method_10069(0, WALL_HEIGHT + 1, 0), base.method_10069(HOUSE_WIDTH - 1, WALL_HEIGHT + 1, HOUSE_DEPTH - 1),
                class_2246.field_9975.method_9564());
        for (int layer = 0; layer < 3; layer++) {
            for (int x = -1 + layer; x <= HOUSE_WIDTH - layer; x++) {
                for (int z = -1; z <= HOUSE_DEPTH; z++) {
                    level.method_8652(base.method_10069(x, WALL_HEIGHT + 2 + layer, z),
                            class_2246.field_10616.method_9564().method_11657(class_2510.field_11571, layer == 0 ? class_2350.field_11043 : class_2350.field_11035), 3);
                }
            }
        }
        // placeCorruption must run after furnish: its carpet row at z 7, y 1 overwrites the cells
        // furnish filled at x 2, 3, 6 and 7.
        placeDoor(base);
        furnish(base);
        placeCorruption(base);
    }

    private void furnish(class_2338 base) {
        // Everything here sits at y 1 or above, inside x 1 to 8 and z 1 to 7, clear of the walls;
        // the second class_2244 cell also sets field_9967 to field_12560.
        fill(base.method_10069(1, 1, 2), base.method_10069(1, 1, 5), class_2246.field_10616.method_9564().method_11657(class_2510.field_11571, class_2350.field_11034));
        level.method_8652(base.method_10069(3, 1, 3), class_2246.field_10620.method_9564(), 3);
        level.method_8652(base.method_10069(3, 2, 3), class_2246.field_10484.method_9564(), 3);

        level.method_8652(base.method_10069(8, 1, 2), class_2246.field_9980.method_9564(), 3);
        level.method_8652(base.method_10069(8, 1, 3), class_2246.field_10034.method_9564(), 3);
        level.method_8652(base.method_10069(8, 1, 6), class_2246.field_10181.method_9564(), 3);
        level.method_8652(base.method_10069(8, 2, 6), class_2246.field_10625.method_9564(), 3);
        level.method_8652(base.method_10069(2, 1, HOUSE_DEPTH - 2), class_2246.field_10069.method_9564().method_11657(class_2244.field_11177, class_2350.field_11034), 3);
        level.method_8652(base.method_10069(3, 1, HOUSE_DEPTH - 2),
                class_2246.field_10069.method_9564().method_11657(class_2244.field_11177, class_2350.field_11034).method_11657(class_2244.field_9967, class_2742.field_12560), 3);

        fill(base.method_10069(6, 1, HOUSE_DEPTH - 2), base.method_10069(7, 3, HOUSE_DEPTH - 2), class_2246.field_10504.method_9564());

        level.method_8652(base.method_10069(2, 4, 2), class_2246.field_16541.method_9564().method_11657(class_3749.field_16545, true), 3);
        level.method_8652(base.method_10069(8, 4, 5), class_2246.field_16541.method_9564().method_11657(class_3749.field_16545, true), 3);
        for (int x = 5; x <= 6; x++) {
            for (int z = 1; z <= 2; z++) {
                level.method_8652(base.method_10069(x, 1, z), class_2246.field_10473.method_9564(), 3);
            }
        }
    }

    private void placeCorruption(class_2338 base) {
        // Fills exactly the cells isBreach left open; x 3, y 4 is skipped in both places, so that
        // cell keeps its ordinary wall block.
        for (int x = 3; x <= 6; x++) {
            for (int y = 2; y <= 4; y++) {
                if (x == 3 && y == 4) continue;
                level.method_8652(base.method_10069(x, y, HOUSE_DEPTH - 1), ModBlocks.STATIC_SCREEN.method_9564(), 3);
            }
        }
        for (int x = 3; x <= 6; x++) {
            level.method_8652(base.method_10069(x, 1, HOUSE_DEPTH - 2), ModBlocks.CORRUPTED_CARPET.method_9564(), 3);
        }
        level.method_8652(base.method_10069(2, 1, HOUSE_DEPTH - 2), ModBlocks.CORRUPTED_CARPET.method_9564(), 3);
        level.method_8652(base.method_10069(7, 1, HOUSE_DEPTH - 2), ModBlocks.CORRUPTED_CARPET.method_9564(), 3);
    }

    private void placeDoor(class_2338 base) {
        class_2338 bottom = base.method_10069(HOUSE_WIDTH / 2, 1, 0);
        // Fills the doorway gap at x 5, z 0; the second cell reuses the state with field_10946 set
        // to field_12609.
        class_2680 door = class_2246.field_10149.method_9564().method_11657(class_2323.field_10938, class_2350.field_11043);
        level.method_8652(bottom, door, 3);
        level.method_8652(bottom.method_10084(), door.method_11657(class_2323.field_10946, class_2756.field_12609), 3);
    }

    private void fill(class_2338 from, class_2338 to, class_2680 state) {
        for (class_2338 pos : class_2338.method_10097(from, to)) {
            level.method_8652(pos, state, 3);
        }
    }

    private static boolean isDoorway(int x, int y, int z) {
        return z == 0 && x == HOUSE_WIDTH / 2 && y <= 2;
    }

    private static boolean isBreach(int x, int y, int z) {
        return z == HOUSE_DEPTH - 1 && x >= 3 && x <= 6 && y >= 2 && y <= 4 && !(x == 3 && y == 4);
    }

    private static boolean isWindow(int x, int y, int z) {
        return y == 3 && (x == 0 || x == HOUSE_WIDTH - 1) && (z == 2 || z == HOUSE_DEPTH - 3);
    }

    private static boolean isFrame(int x, int y, int z) {
        // True for the top and bottom wall rows and the four vertical corner edges; for example, x
        // 0, z 0 is frame at every height.
        return y == 1 || y == WALL_HEIGHT || ((x == 0 || x == HOUSE_WIDTH - 1) && (z == 0 || z == HOUSE_DEPTH - 1));
    }
}
