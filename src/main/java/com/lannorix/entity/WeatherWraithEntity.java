/*
 * Defines a hostile mob whose single goal chases the nearest player within 96 blocks, digs toward
 * them and attacks at close range. Each goal tick runs in a fixed order. First it tries to escape
 * pits, and traps while on the ground. Then it steers its move control straight at the player.
 * Next, on a short cooldown, it breaks at most one block in the player's direction. Finally it
 * attacks when in reach. Block breaking depends on a game rule and never touches positions that
 * hold a block entity.
 */
package com.lannorix.entity;

import java.util.EnumSet;

import net.minecraft.class_1299;
import net.minecraft.class_1352;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class WeatherWraithEntity extends class_1588 {
    /**
     * Set to 2 after a break and decremented once per goal tick, so breaks come at most every
     * third tick.
     */
    private int blockBreakCooldown;

    public WeatherWraithEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
        this.field_6194 = 0;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 40.0D)
                .method_26868(class_5134.field_23719, 0.46D)
                .method_26868(class_5134.field_23717, 96.0D)
                .method_26868(class_5134.field_23721, 4.0D)
                .method_26868(class_5134.field_47761, 1.0D);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(1, new BreakerGoal(this));
    }

    private static final class BreakerGoal extends class_1352 {
        private final WeatherWraithEntity wraith;
        private class_1657 target;

        private BreakerGoal(WeatherWraithEntity wraith) {
            this.wraith = wraith;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            // Re-picks the closest player within 96 blocks on every start check; the goal won't
            // start if method_7325 is true for that player.
            this.target = this.wraith.method_37908().method_18460(this.wraith, 96.0D);
            return this.target != null && !this.target.method_7325();
        }

        @Override
        public boolean method_6266() {
            // Unlike the start check, there is no distance limit here; the target is kept until it
            // is removed or method_7325 holds.
            return this.target != null && !this.target.method_31481() && !this.target.method_7325();
        }

        @Override
        public void method_6268() {
            LannoRixEntityUtil.climbOutOfPit(this.wraith, 0.62D);
            if (this.wraith.method_24828()) {
                LannoRixEntityUtil.preventTrapStuck(this.wraith, 48.0D, 0.52D);
            }
            this.wraith.method_5988().method_6226(this.target, 30.0F, 30.0F);
            // Navigation is stopped every tick so a path cannot compete with the direct
            // move-control steering toward the target's current position at speed 1.2.
            this.wraith.method_5942().method_6340();
            this.wraith.method_5962().method_6239(this.target.method_23317(), this.target.method_23318(), this.target.method_23321(), 1.2D);

            if (this.wraith.blockBreakCooldown > 0) {
                this.wraith.blockBreakCooldown--;
            } else if (this.shouldBreakTowardsTarget()) {
                this.breakBlockingTerrain();
                this.wraith.blockBreakCooldown = 2;
            }

            // 4.84 is 2.2 squared, so method_6121 is called on every tick the wraith is within 2.2
            // blocks.
            if (this.wraith.method_5858(this.target) <= 4.840000000000001D && this.wraith.method_37908() instanceof class_3218 serverLevel) {
                this.wraith.method_6121(serverLevel, this.target);
            }
        }

        private boolean shouldBreakTowardsTarget() {
            // 64 is 8 squared: breaking starts only within 8 blocks.
            return this.wraith.method_5858(this.target) <= 64.0D;
        }

        private void breakBlockingTerrain() {
            if (this.wraith.method_37908() instanceof class_3218 serverLevel) {
                if (!serverLevel.method_64395().method_8355(class_1928.field_19388)) {
                    return;
                }

                class_243 direction = this.target.method_19538().method_1020(this.wraith.method_19538());
                class_243 horizontal = new class_243(direction.field_1352, 0.0D, direction.field_1350);
                // A squared horizontal length under 0.0001 (about 0.01 blocks) means the target is
                // almost straight above or below, leaving no direction to normalise.
                if (horizontal.method_1027() < 0.0001D) {
                    return;
                }

                horizontal = horizontal.method_1029();
                // Samples 0.5, 1.0, 1.5, 2.0 and 2.5 blocks ahead, each at four heights from the
                // wraith's own block up. The first breakable block ends the call, so nearer, lower
                // blocks go first.
                for (double distance = 0.5D; distance <= 2.5D; distance += 0.5D) {
                    double x = this.wraith.method_23317() + horizontal.field_1352 * distance;
                    double z = this.wraith.method_23321() + horizontal.field_1350 * distance;
                    int baseY = class_2338.method_49637(this.wraith.method_23317(), this.wraith.method_23318(), this.wraith.method_23321()).method_10264();

                    for (int yOffset = 0; yOffset <= 3; yOffset++) {
                        class_2338 pos = class_2338.method_49637(x, baseY + yOffset, z);
                        if (this.breakBlock(serverLevel, pos)) {
                            return;
                        }
                    }
                }
            }
        }

        private boolean breakBlock(class_3218 level, class_2338 pos) {
            class_2680 state = level.method_8320(pos);
            class_2586 blockEntity = level.method_8321(pos);
            // Air, positions with a negative method_26214 value, and block-entity positions return
            // false so the scan moves on.
            if (state.method_26215() || state.method_26214(level, pos) < 0.0F || blockEntity != null) {
                return false;
            }

            level.method_30093(pos, true, this.wraith, 512);
            return true;
        }
    }
}
