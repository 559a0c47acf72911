/*
 * Drives a short-lived figure, on the server only. It faces the nearest player within 64 blocks
 * and holds still for 30 ticks. It then slides along a horizontal direction and removes itself
 * once it is more than 4.5 blocks from its anchor or reaches age 50.
 */
package com.lannorix.entity;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public final class WindowFigureEntity extends class_1588 {
    private static final int HOLD_TICKS = 30;
    private static final int SLIDE_TICKS = 20;
    private static final double SAFE_DESPAWN_DISTANCE = 4.5D;

    private int age;
    private double slideX;
    private double slideZ;
    /**
     * setSlideDirection sets this to the current position, so it must be called after the figure
     * is placed.
     */
    private class_243 safeAnchor = class_243.field_1353;

    public WindowFigureEntity(class_1299<? extends WindowFigureEntity> type, class_1937 world) {
        super(type, world);
        this.method_5977(true);
        this.field_6194 = 0;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 1.0)
                .method_26868(class_5134.field_23719, 0.0);
    }

    /**
     * The vertical part of the direction is discarded.
     */
    public void setSlideDirection(class_243 direction) {
        this.slideX = direction.field_1352;
        this.slideZ = direction.field_1350;
        this.safeAnchor = this.method_19538();
    }

    @Override
    public boolean method_5679(class_3218 serverWorld, class_1282 damageSource) {
        return true;
    }

    @Override
    public void method_6007() {
        if (!this.method_37908().field_9236) {
            this.age++;
            class_3222 viewer = this.method_37908() instanceof class_3218 server
                    ? server.method_18460(this, 64.0) instanceof class_3222 player ? player : null
                    : null;
            if (viewer != null) {
                this.face(viewer);
            }

            if (this.age > HOLD_TICKS) {
                // From age 31 the velocity is reset every tick to 0.42 times the stored direction,
                // so a unit direction moves about 0.42 blocks per tick.
                this.method_18800(this.slideX * 0.42D, 0.0D, this.slideZ * 0.42D);
            }

            // Compared squared: 4.5 * 4.5 = 20.25.
            if (this.method_19538().method_1025(this.safeAnchor) > SAFE_DESPAWN_DISTANCE * SAFE_DESPAWN_DISTANCE) {
                this.method_31472();
                return;
            }

            // Fallback: age 50 (30 hold plus 20 slide) ends it even if the distance check never
            // fired.
            if (this.age >= HOLD_TICKS + SLIDE_TICKS) {
                this.method_31472();
            }
        }
        super.method_6007();
    }

    private void face(class_3222 player) {
        class_243 delta = player.method_33571().method_1020(this.method_33571());
        // atan2(dz, dx) minus 90 degrees gives the yaw. A player straight along +z gives 90 - 90 =
        // 0; one along +x gives -90.
        float yaw = (float)(Math.atan2(delta.field_1350, delta.field_1352) * 180.0D / Math.PI) - 90.0F;
        this.method_36456(yaw);
        this.method_5847(yaw);
        this.method_5636(yaw);
    }
}
