package com.lannorix.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_7179;
import net.minecraft.class_7184;
import net.minecraft.class_7186;
import net.minecraft.class_7187;

/**
 * Corrupted Steve mob animations.
 */
@Environment(EnvType.CLIENT)
public class CorruptedSteveAnimation {

    // Run animation, loops
    public static final class_7184 run = class_7184.class_7185.method_41818(0.625F)
        .method_41817()
        // head.rotation
        .method_41820("head", new class_7179(class_7179.class_7183.field_37887, new class_7186[]{
        new class_7186(0F, class_7187.method_41829(42.5F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(0.25F, class_7187.method_41829(52.5F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(0.625F, class_7187.method_41829(42.5F, 0F, 0F), class_7179.class_7181.field_37885)
                    }))
        .method_41820("head", new class_7179(class_7179.class_7183.field_37886, new class_7186[]{
        new class_7186(0F, class_7187.method_41823(0F, -4.5F, -2.5F), class_7179.class_7181.field_37885),
        new class_7186(0.0833F, class_7187.method_41823(0F, -4F, -3.5F), class_7179.class_7181.field_37885),
        new class_7186(0.25F, class_7187.method_41823(0F, -3.5F, -2F), class_7179.class_7181.field_37885),
        new class_7186(0.3333F, class_7187.method_41823(0F, -4.5F, -2.5F), class_7179.class_7181.field_37885),
        new class_7186(0.4167F, class_7187.method_41823(0F, -3F, -4F), class_7179.class_7181.field_37885),
        new class_7186(0.625F, class_7187.method_41823(0F, -4.5F, -2.5F), class_7179.class_7181.field_37885)
                    }))
        // body.rotation
        .method_41820("body", new class_7179(class_7179.class_7183.field_37887, new class_7186[]{
        new class_7186(0F, class_7187.method_41829(35.1235F, -7.2431F, -1.9515F), class_7179.class_7181.field_37885),
        new class_7186(0.0833F, class_7187.method_41829(22.6006F, -3.219F, -0.8686F), class_7179.class_7181.field_37885),
        new class_7186(0.3333F, class_7187.method_41829(34.8575F, 3.011F, 5.2118F), class_7179.class_7181.field_37885),
        new class_7186(0.4167F, class_7187.method_41829(25.0776F, 0.8052F, 0.2142F), class_7179.class_7181.field_37885),
        new class_7186(0.625F, class_7187.method_41829(35.1235F, -7.2431F, -1.9515F), class_7179.class_7181.field_37885)
                    }))
        .method_41820("body", new class_7179(class_7179.class_7183.field_37886, new class_7186[]{
        new class_7186(0F, class_7187.method_41823(0F, -4.5F, -3F), class_7179.class_7181.field_37885),
        new class_7186(0.0833F, class_7187.method_41823(0F, -3F, -3F), class_7179.class_7181.field_37885),
        new class_7186(0.25F, class_7187.method_41823(0F, -2.5F, -1.62F), class_7179.class_7181.field_37885),
        new class_7186(0.3333F, class_7187.method_41823(0F, -4.5F, -3F), class_7179.class_7181.field_37885),
        new class_7186(0.4167F, class_7187.method_41823(0F, -2.5F, -4F), class_7179.class_7181.field_37885),
        new class_7186(0.625F, class_7187.method_41823(0F, -4.5F, -3F), class_7179.class_7181.field_37885)
                    }))
        // right_arm.rotation
        .method_41820("right_arm", new class_7179(class_7179.class_7183.field_37887, new class_7186[]{
        new class_7186(0F, class_7187.method_41829(-21.1728F, -18.7472F, 7.0959F), class_7179.class_7181.field_37885),
        new class_7186(0.0833F, class_7187.method_41829(-57.5765F, -18.8003F, 14.9188F), class_7179.class_7181.field_37885),
        new class_7186(0.1667F, class_7187.method_41829(-23.9803F, -18.8535F, 22.7418F), class_7179.class_7181.field_37885),
        new class_7186(0.25F, class_7187.method_41829(-7.051F, 19.1688F, 16.0856F), class_7179.class_7181.field_37885),
        new class_7186(0.3333F, class_7187.method_41829(55.8939F, 45.5581F, 65.5F), class_7179.class_7181.field_37885),
        new class_7186(0.625F, class_7187.method_41829(-21.1728F, -18.7472F, 7.0959F), class_7179.class_7181.field_37885)
                    }))
        .method_41820("right_arm", new class_7179(class_7179.class_7183.field_37886, new class_7186[]{
        new class_7186(0F, class_7187.method_41823(0F, -5.5F, -3F), class_7179.class_7181.field_37885),
        new class_7186(0.0833F, class_7187.method_41823(0F, -6.25F, -3.75F), class_7179.class_7181.field_37885),
        new class_7186(0.1667F, class_7187.method_41823(0F, -4.5F, -1.5F), class_7179.class_7181.field_37885),
        new class_7186(0.25F, class_7187.method_41823(0F, -4.42F, 0.14F), class_7179.class_7181.field_37885),
        new class_7186(0.3333F, class_7187.method_41823(0F, -2F, 1F), class_7179.class_7181.field_37885),
        new class_7186(0.625F, class_7187.method_41823(0F, -5.5F, -3F), class_7179.class_7181.field_37885)
                    }))
        // left_arm.rotation
        .method_41820("left_arm", new class_7179(class_7179.class_7183.field_37887, new class_7186[]{
        new class_7186(0F, class_7187.method_41829(52.1866F, -9.6773F, -20.8208F), class_7179.class_7181.field_37885),
        new class_7186(0.0833F, class_7187.method_41829(55.0826F, -5.5073F, -18.5904F), class_7179.class_7181.field_37885),
        new class_7186(0.3333F, class_7187.method_41829(-73.2789F, 17.0105F, -6.5461F), class_7179.class_7181.field_37885),
        new class_7186(0.4583F, class_7187.method_41829(-55.8362F, 7.3965F, -11.6884F), class_7179.class_7181.field_37885),
        new class_7186(0.625F, class_7187.method_41829(52.1866F, -9.6773F, -20.8208F), class_7179.class_7181.field_37885)
                    }))
        .method_41820("left_arm", new class_7179(class_7179.class_7183.field_37886, new class_7186[]{
        new class_7186(0F, class_7187.method_41823(0F, -2F, 3.5F), class_7179.class_7181.field_37885),
        new class_7186(0.0833F, class_7187.method_41823(0F, -2.69F, -0.52F), class_7179.class_7181.field_37885),
        new class_7186(0.25F, class_7187.method_41823(0F, -7.46F, -3.6F), class_7179.class_7181.field_37885),
        new class_7186(0.3333F, class_7187.method_41823(0F, -7F, -4F), class_7179.class_7181.field_37885),
        new class_7186(0.4583F, class_7187.method_41823(0F, -4.21F, 2.55F), class_7179.class_7181.field_37885),
        new class_7186(0.625F, class_7187.method_41823(0F, -2F, 3.5F), class_7179.class_7181.field_37885)
                    }))
        // right_leg.rotation
        .method_41820("right_leg", new class_7179(class_7179.class_7183.field_37887, new class_7186[]{
        new class_7186(0F, class_7187.method_41829(40F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(0.0417F, class_7187.method_41829(68.96F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(0.125F, class_7187.method_41829(59.8F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(0.1667F, class_7187.method_41829(7.81F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(0.3333F, class_7187.method_41829(-30F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(0.4167F, class_7187.method_41829(5.58F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(0.5F, class_7187.method_41829(9.67F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(0.625F, class_7187.method_41829(40F, 0F, 0F), class_7179.class_7181.field_37885)
                    }))
        .method_41820("right_leg", new class_7179(class_7179.class_7183.field_37886, new class_7186[]{
        new class_7186(0F, class_7187.method_41823(0F, -3F, 5.5F), class_7179.class_7181.field_37885),
        new class_7186(0.0417F, class_7187.method_41823(0F, -1.14F, 0.36F), class_7179.class_7181.field_37885),
        new class_7186(0.125F, class_7187.method_41823(0F, 0.23F, -5.1F), class_7179.class_7181.field_37885),
        new class_7186(0.1667F, class_7187.method_41823(0F, 3.12F, -2.12F), class_7179.class_7181.field_37885),
        new class_7186(0.3333F, class_7187.method_41823(0F, -1.5F, -0.5F), class_7179.class_7181.field_37885),
        new class_7186(0.4167F, class_7187.method_41823(0F, -0.57F, -0.81F), class_7179.class_7181.field_37885),
        new class_7186(0.5F, class_7187.method_41823(0F, -0.17F, 3.1F), class_7179.class_7181.field_37885),
        new class_7186(0.625F, class_7187.method_41823(0F, -3F, 5.5F), class_7179.class_7181.field_37885)
                    }))
        // left_leg.rotation
        .method_41820("left_leg", new class_7179(class_7179.class_7183.field_37887, new class_7186[]{
        new class_7186(0F, class_7187.method_41829(-30F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(0.0833F, class_7187.method_41829(5.58F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(0.2083F, class_7187.method_41829(9.67F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(0.3333F, class_7187.method_41829(40F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(0.375F, class_7187.method_41829(68.96F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(0.4583F, class_7187.method_41829(59.8F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(0.5F, class_7187.method_41829(7.81F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(0.625F, class_7187.method_41829(-30F, 0F, 0F), class_7179.class_7181.field_37885)
                    }))
        .method_41820("left_leg", new class_7179(class_7179.class_7183.field_37886, new class_7186[]{
        new class_7186(0F, class_7187.method_41823(0F, -1.5F, -0.5F), class_7179.class_7181.field_37885),
        new class_7186(0.0833F, class_7187.method_41823(0F, -0.57F, -0.81F), class_7179.class_7181.field_37885),
        new class_7186(0.2083F, class_7187.method_41823(0F, -1.17F, 3.1F), class_7179.class_7181.field_37885),
        new class_7186(0.3333F, class_7187.method_41823(0F, -3F, 5.5F), class_7179.class_7181.field_37885),
        new class_7186(0.375F, class_7187.method_41823(0F, -1.14F, 0.36F), class_7179.class_7181.field_37885),
        new class_7186(0.4583F, class_7187.method_41823(0F, 0.23F, -5.1F), class_7179.class_7181.field_37885),
        new class_7186(0.5F, class_7187.method_41823(0F, 3.12F, -2.12F), class_7179.class_7181.field_37885),
        new class_7186(0.625F, class_7187.method_41823(0F, -1.5F, -0.5F), class_7179.class_7181.field_37885)
                    }))
        .method_41821();

    // Idle animation, loops
    public static final class_7184 idle = class_7184.class_7185.method_41818(2.0F)
        .method_41817()
        // head.rotation
        .method_41820("head", new class_7179(class_7179.class_7183.field_37887, new class_7186[]{
        new class_7186(0F, class_7187.method_41829(25F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(0.125F, class_7187.method_41829(19.84F, 0F, 0F), class_7179.class_7181.field_37884),
        new class_7186(0.249F, class_7187.method_41829(19.84F, 0F, 0F), class_7179.class_7181.field_37884),
        new class_7186(0.25F, class_7187.method_41829(28.03F, 0F, 0F), class_7179.class_7181.field_37884),
        new class_7186(0.4157F, class_7187.method_41829(28.03F, 0F, 0F), class_7179.class_7181.field_37884),
        new class_7186(0.4167F, class_7187.method_41829(37.26F, 0F, 0F), class_7179.class_7181.field_37884),
        new class_7186(0.5823F, class_7187.method_41829(37.26F, 0F, 0F), class_7179.class_7181.field_37884),
        new class_7186(0.5833F, class_7187.method_41829(30.98F, 0F, 0F), class_7179.class_7181.field_37884),
        new class_7186(0.749F, class_7187.method_41829(30.98F, 0F, 0F), class_7179.class_7181.field_37884),
        new class_7186(0.75F, class_7187.method_41829(51.03F, 0F, 0F), class_7179.class_7181.field_37884),
        new class_7186(0.874F, class_7187.method_41829(51.03F, 0F, 0F), class_7179.class_7181.field_37884),
        new class_7186(0.875F, class_7187.method_41829(42.08F, 0F, 0F), class_7179.class_7181.field_37884),
        new class_7186(0.999F, class_7187.method_41829(42.08F, 0F, 0F), class_7179.class_7181.field_37884),
        new class_7186(1F, class_7187.method_41829(42.5F, 0F, 0F), class_7179.class_7181.field_37884),
        new class_7186(1.3323F, class_7187.method_41829(42.5F, 0F, 0F), class_7179.class_7181.field_37884),
        new class_7186(1.3333F, class_7187.method_41829(37.5F, 0F, 0F), class_7179.class_7181.field_37884),
        new class_7186(1.749F, class_7187.method_41829(37.5F, 0F, 0F), class_7179.class_7181.field_37884),
        new class_7186(1.75F, class_7187.method_41829(32.5F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41829(25F, 0F, 0F), class_7179.class_7181.field_37885)
                    }))
        .method_41820("head", new class_7179(class_7179.class_7183.field_37886, new class_7186[]{
        new class_7186(0F, class_7187.method_41823(0F, -2.5F, -1F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41823(0F, -3F, -2.5F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41823(0F, -2.5F, -1F), class_7179.class_7181.field_37885)
                    }))
        // body.rotation
        .method_41820("body", new class_7179(class_7179.class_7183.field_37887, new class_7186[]{
        new class_7186(0F, class_7187.method_41829(12.5462F, -4.8812F, -1.0848F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41829(15.0462F, -4.8812F, -1.0848F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41829(12.5462F, -4.8812F, -1.0848F), class_7179.class_7181.field_37885)
                    }))
        .method_41820("body", new class_7179(class_7179.class_7183.field_37886, new class_7186[]{
        new class_7186(0F, class_7187.method_41823(0F, -1.5F, 0F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41823(0F, -2.5F, -2.5F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41823(0F, -1.5F, 0F), class_7179.class_7181.field_37885)
                    }))
        // right_arm.rotation
        .method_41820("right_arm", new class_7179(class_7179.class_7183.field_37887, new class_7186[]{
        new class_7186(0F, class_7187.method_41829(7.0476F, 4.8189F, 3.3281F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41829(-7.2849F, -6.3919F, -1.9831F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41829(7.0476F, 4.8189F, 3.3281F), class_7179.class_7181.field_37885)
                    }))
        .method_41820("right_arm", new class_7179(class_7179.class_7183.field_37886, new class_7186[]{
        new class_7186(0F, class_7187.method_41823(0F, -2.5F, 0F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41823(0F, -4.5F, -3.5F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41823(0F, -2.5F, 0F), class_7179.class_7181.field_37885)
                    }))
        // left_arm.rotation
        .method_41820("left_arm", new class_7179(class_7179.class_7183.field_37887, new class_7186[]{
        new class_7186(0F, class_7187.method_41829(0F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41829(-2.7657F, 3.2738F, -0.2664F), class_7179.class_7181.field_37885),
        new class_7186(1.5417F, class_7187.method_41829(7.9531F, 1.0436F, -7.4275F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41829(0F, 0F, 0F), class_7179.class_7181.field_37885)
                    }))
        .method_41820("left_arm", new class_7179(class_7179.class_7183.field_37886, new class_7186[]{
        new class_7186(0F, class_7187.method_41823(0F, -2F, 0F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41823(0F, -4.5F, -2F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41823(0F, -2F, 0F), class_7179.class_7181.field_37885)
                    }))
        // right_leg.rotation
        .method_41820("right_leg", new class_7179(class_7179.class_7183.field_37887, new class_7186[]{
        new class_7186(0F, class_7187.method_41829(10F, 17.5F, 0F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41829(17.5F, 17.5F, 0F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41829(10F, 17.5F, 0F), class_7179.class_7181.field_37885)
                    }))
        .method_41820("right_leg", new class_7179(class_7179.class_7183.field_37886, new class_7186[]{
        new class_7186(0F, class_7187.method_41823(-1F, -0.5F, -0.5F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41823(-1F, -1F, -2F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41823(-1F, -0.5F, -0.5F), class_7179.class_7181.field_37885)
                    }))
        // left_leg.rotation
        .method_41820("left_leg", new class_7179(class_7179.class_7183.field_37887, new class_7186[]{
        new class_7186(0F, class_7187.method_41829(-10.3453F, -14.7669F, 2.664F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41829(-0.4914F, -12.9928F, 0.064F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41829(-10.3453F, -14.7669F, 2.664F), class_7179.class_7181.field_37885)
                    }))
        .method_41820("left_leg", new class_7179(class_7179.class_7183.field_37886, new class_7186[]{
        new class_7186(0F, class_7187.method_41823(0.5F, -0.5F, 2F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41823(0.5F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41823(0.5F, -0.5F, 2F), class_7179.class_7181.field_37885)
                    }))
        .method_41821();

    // Torture animation, loops
    public static final class_7184 torture = class_7184.class_7185.method_41818(2.0F)
        .method_41817()
        // head.rotation
        .method_41820("head", new class_7179(class_7179.class_7183.field_37887, new class_7186[]{
        new class_7186(0F, class_7187.method_41829(25F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41829(42.5F, 0F, 0F), class_7179.class_7181.field_37884),
        new class_7186(1.3323F, class_7187.method_41829(42.5F, 0F, 0F), class_7179.class_7181.field_37884),
        new class_7186(1.3333F, class_7187.method_41829(37.5F, 0F, 0F), class_7179.class_7181.field_37884),
        new class_7186(1.749F, class_7187.method_41829(37.5F, 0F, 0F), class_7179.class_7181.field_37884),
        new class_7186(1.75F, class_7187.method_41829(32.5F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41829(25F, 0F, 0F), class_7179.class_7181.field_37885)
                    }))
        .method_41820("head", new class_7179(class_7179.class_7183.field_37886, new class_7186[]{
        new class_7186(0F, class_7187.method_41823(0F, -2.5F, -1F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41823(0F, -3F, -2.5F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41823(0F, -2.5F, -1F), class_7179.class_7181.field_37885)
                    }))
        // body.rotation
        .method_41820("body", new class_7179(class_7179.class_7183.field_37887, new class_7186[]{
        new class_7186(0F, class_7187.method_41829(12.5462F, -4.8812F, -1.0848F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41829(15.0462F, -4.8812F, -1.0848F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41829(12.5462F, -4.8812F, -1.0848F), class_7179.class_7181.field_37885)
                    }))
        .method_41820("body", new class_7179(class_7179.class_7183.field_37886, new class_7186[]{
        new class_7186(0F, class_7187.method_41823(0F, -1.5F, 0F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41823(0F, -2.5F, -2.5F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41823(0F, -1.5F, 0F), class_7179.class_7181.field_37885)
                    }))
        // right_arm.rotation
        .method_41820("right_arm", new class_7179(class_7179.class_7183.field_37887, new class_7186[]{
        new class_7186(0F, class_7187.method_41829(-88.763F, -22.0521F, 38.8819F), class_7179.class_7181.field_37884),
        new class_7186(0.2073F, class_7187.method_41829(-88.763F, -22.0521F, 38.8819F), class_7179.class_7181.field_37884),
        new class_7186(0.2083F, class_7187.method_41829(-82.052F, -20.6371F, 17.4453F), class_7179.class_7181.field_37884),
        new class_7186(0.4573F, class_7187.method_41829(-82.052F, -20.6371F, 17.4453F), class_7179.class_7181.field_37884),
        new class_7186(0.4583F, class_7187.method_41829(-90.8906F, -21.2876F, 35.6083F), class_7179.class_7181.field_37884),
        new class_7186(0.6657F, class_7187.method_41829(-90.8906F, -21.2876F, 35.6083F), class_7179.class_7181.field_37884),
        new class_7186(0.6667F, class_7187.method_41829(-91.5807F, -22.1154F, 30.3071F), class_7179.class_7181.field_37884),
        new class_7186(0.8323F, class_7187.method_41829(-91.5807F, -22.1154F, 30.3071F), class_7179.class_7181.field_37884),
        new class_7186(0.8333F, class_7187.method_41829(-97.4142F, -21.3601F, 42.2957F), class_7179.class_7181.field_37884),
        new class_7186(0.999F, class_7187.method_41829(-97.4142F, -21.3601F, 42.2957F), class_7179.class_7181.field_37884),
        new class_7186(1F, class_7187.method_41829(-96.263F, -22.0521F, 38.8819F), class_7179.class_7181.field_37884),
        new class_7186(1.2073F, class_7187.method_41829(-96.263F, -22.0521F, 38.8819F), class_7179.class_7181.field_37884),
        new class_7186(1.2083F, class_7187.method_41829(-89.6509F, -22.6235F, 25.6319F), class_7179.class_7181.field_37884),
        new class_7186(1.4573F, class_7187.method_41829(-89.6509F, -22.6235F, 25.6319F), class_7179.class_7181.field_37884),
        new class_7186(1.4583F, class_7187.method_41829(-93.2875F, -22.3358F, 40.1897F), class_7179.class_7181.field_37884),
        new class_7186(1.7073F, class_7187.method_41829(-93.2875F, -22.3358F, 40.1897F), class_7179.class_7181.field_37884),
        new class_7186(1.7083F, class_7187.method_41829(-85.5508F, -21.8982F, 25.5952F), class_7179.class_7181.field_37884),
        new class_7186(1.8323F, class_7187.method_41829(-85.5508F, -21.8982F, 25.5952F), class_7179.class_7181.field_37884),
        new class_7186(1.8333F, class_7187.method_41829(-91.7766F, -22.1741F, 44.6542F), class_7179.class_7181.field_37884),
        new class_7186(1.999F, class_7187.method_41829(-91.7766F, -22.1741F, 44.6542F), class_7179.class_7181.field_37884),
        new class_7186(2F, class_7187.method_41829(-88.763F, -22.0521F, 38.8819F), class_7179.class_7181.field_37885)
                    }))
        .method_41820("right_arm", new class_7179(class_7179.class_7183.field_37886, new class_7186[]{
        new class_7186(0F, class_7187.method_41823(-0.5F, -4F, -6F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41823(-1F, -4.5F, -6F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41823(-0.5F, -4F, -6F), class_7179.class_7181.field_37885)
                    }))
        // left_arm.rotation
        .method_41820("left_arm", new class_7179(class_7179.class_7183.field_37887, new class_7186[]{
        new class_7186(0F, class_7187.method_41829(-86.9559F, 19.5904F, -41.9153F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41829(-96.9559F, 19.5904F, -41.9153F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41829(-86.9559F, 19.5904F, -41.9153F), class_7179.class_7181.field_37885)
                    }))
        .method_41820("left_arm", new class_7179(class_7179.class_7183.field_37886, new class_7186[]{
        new class_7186(0F, class_7187.method_41823(1F, -3.5F, -5F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41823(1.5F, -4.5F, -5.5F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41823(1F, -3.5F, -5F), class_7179.class_7181.field_37885)
                    }))
        // right_leg.rotation
        .method_41820("right_leg", new class_7179(class_7179.class_7183.field_37887, new class_7186[]{
        new class_7186(0F, class_7187.method_41829(10F, 17.5F, 0F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41829(17.5F, 17.5F, 0F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41829(10F, 17.5F, 0F), class_7179.class_7181.field_37885)
                    }))
        .method_41820("right_leg", new class_7179(class_7179.class_7183.field_37886, new class_7186[]{
        new class_7186(0F, class_7187.method_41823(-1F, -0.5F, -0.5F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41823(-1F, -1F, -2F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41823(-1F, -0.5F, -0.5F), class_7179.class_7181.field_37885)
                    }))
        // left_leg.rotation
        .method_41820("left_leg", new class_7179(class_7179.class_7183.field_37887, new class_7186[]{
        new class_7186(0F, class_7187.method_41829(-10.3453F, -14.7669F, 2.664F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41829(-0.4914F, -12.9928F, 0.064F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41829(-10.3453F, -14.7669F, 2.664F), class_7179.class_7181.field_37885)
                    }))
        .method_41820("left_leg", new class_7179(class_7179.class_7183.field_37886, new class_7186[]{
        new class_7186(0F, class_7187.method_41823(0.5F, -0.5F, 2F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41823(0.5F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41823(0.5F, -0.5F, 2F), class_7179.class_7181.field_37885)
                    }))
        .method_41821();

    // Noticed animation, one-shot
    public static final class_7184 noticed = class_7184.class_7185.method_41818(2.0F)
        // head.rotation
        .method_41820("head", new class_7179(class_7179.class_7183.field_37887, new class_7186[]{
        new class_7186(0F, class_7187.method_41829(37.5F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(0.25F, class_7187.method_41829(52.5F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(0.5F, class_7187.method_41829(35F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(0.75F, class_7187.method_41829(-22.5F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41829(-22.99F, -11.5348F, 4.8492F), class_7179.class_7181.field_37885),
        new class_7186(1.25F, class_7187.method_41829(-23.2108F, 13.8344F, -5.8545F), class_7179.class_7181.field_37885),
        new class_7186(1.5F, class_7187.method_41829(-22.99F, -11.5348F, 4.8492F), class_7179.class_7181.field_37885),
        new class_7186(1.75F, class_7187.method_41829(-23.2108F, 13.8344F, -5.8545F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41829(-22.99F, -11.5348F, 4.8492F), class_7179.class_7181.field_37885)
                    }))
        .method_41820("head", new class_7179(class_7179.class_7183.field_37886, new class_7186[]{
        new class_7186(0F, class_7187.method_41823(0F, -0.5F, -3F), class_7179.class_7181.field_37885),
        new class_7186(0.25F, class_7187.method_41823(0F, -2F, -6F), class_7179.class_7181.field_37885),
        new class_7186(0.5F, class_7187.method_41823(0F, -2.5F, -1F), class_7179.class_7181.field_37885),
        new class_7186(0.75F, class_7187.method_41823(0F, -1F, 2F), class_7179.class_7181.field_37885),
        new class_7186(0.875F, class_7187.method_41823(0F, -1.5F, 2F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41823(0F, -1F, 2F), class_7179.class_7181.field_37885),
        new class_7186(1.125F, class_7187.method_41823(0F, -1.5F, 2F), class_7179.class_7181.field_37885),
        new class_7186(1.25F, class_7187.method_41823(0F, -1F, 2F), class_7179.class_7181.field_37885),
        new class_7186(1.375F, class_7187.method_41823(0F, -1.5F, 2F), class_7179.class_7181.field_37885),
        new class_7186(1.5F, class_7187.method_41823(0F, -1F, 2F), class_7179.class_7181.field_37885),
        new class_7186(1.625F, class_7187.method_41823(0F, -1.5F, 2F), class_7179.class_7181.field_37885),
        new class_7186(1.75F, class_7187.method_41823(0F, -1F, 2F), class_7179.class_7181.field_37885),
        new class_7186(1.875F, class_7187.method_41823(0F, -1.5F, 2F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41823(0F, -1F, 2F), class_7179.class_7181.field_37885)
                    }))
        // body.rotation
        .method_41820("body", new class_7179(class_7179.class_7183.field_37887, new class_7186[]{
        new class_7186(0F, class_7187.method_41829(20F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(0.25F, class_7187.method_41829(30F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(0.75F, class_7187.method_41829(-10F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41829(-10.2377F, -12.3071F, 2.2046F), class_7179.class_7181.field_37885),
        new class_7186(1.25F, class_7187.method_41829(-10.0374F, 4.9239F, -0.8704F), class_7179.class_7181.field_37885),
        new class_7186(1.5F, class_7187.method_41829(-10.2377F, -12.3071F, 2.2046F), class_7179.class_7181.field_37885),
        new class_7186(1.75F, class_7187.method_41829(-10.0374F, 4.9239F, -0.8704F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41829(-10.2377F, -12.3071F, 2.2046F), class_7179.class_7181.field_37885)
                    }))
        .method_41820("body", new class_7179(class_7179.class_7183.field_37886, new class_7186[]{
        new class_7186(0F, class_7187.method_41823(0F, -1F, -3.5F), class_7179.class_7181.field_37885),
        new class_7186(0.25F, class_7187.method_41823(0F, -1F, -5.5F), class_7179.class_7181.field_37885),
        new class_7186(0.5F, class_7187.method_41823(0F, -2F, -0.25F), class_7179.class_7181.field_37885),
        new class_7186(0.75F, class_7187.method_41823(0F, -1F, 2F), class_7179.class_7181.field_37885),
        new class_7186(0.875F, class_7187.method_41823(0F, -1.41F, 2.14F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41823(0F, -1F, 2F), class_7179.class_7181.field_37885),
        new class_7186(1.125F, class_7187.method_41823(0F, -1.5F, 2F), class_7179.class_7181.field_37885),
        new class_7186(1.25F, class_7187.method_41823(0F, -1F, 2F), class_7179.class_7181.field_37885),
        new class_7186(1.375F, class_7187.method_41823(0F, -1.5F, 2F), class_7179.class_7181.field_37885),
        new class_7186(1.5F, class_7187.method_41823(0F, -1F, 2F), class_7179.class_7181.field_37885),
        new class_7186(1.625F, class_7187.method_41823(0F, -1.5F, 2F), class_7179.class_7181.field_37885),
        new class_7186(1.75F, class_7187.method_41823(0F, -1F, 2F), class_7179.class_7181.field_37885),
        new class_7186(1.875F, class_7187.method_41823(0F, -1.5F, 2F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41823(0F, -1F, 2F), class_7179.class_7181.field_37885)
                    }))
        // right_arm.rotation
        .method_41820("right_arm", new class_7179(class_7179.class_7183.field_37887, new class_7186[]{
        new class_7186(0F, class_7187.method_41829(0F, -7.5F, 0F), class_7179.class_7181.field_37885),
        new class_7186(0.25F, class_7187.method_41829(-10F, -7.5F, 0F), class_7179.class_7181.field_37885),
        new class_7186(0.5F, class_7187.method_41829(-82.5882F, 20.6903F, -6.4337F), class_7179.class_7181.field_37885),
        new class_7186(0.625F, class_7187.method_41829(-125.9191F, 36.5473F, -10.0527F), class_7179.class_7181.field_37885),
        new class_7186(0.75F, class_7187.method_41829(-60.1764F, 48.8805F, -12.8675F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41829(-66.3286F, 35.4509F, -21.9591F), class_7179.class_7181.field_37885),
        new class_7186(1.25F, class_7187.method_41829(-60.1764F, 48.8805F, -12.8675F), class_7179.class_7181.field_37885),
        new class_7186(1.5F, class_7187.method_41829(-66.3286F, 35.4509F, -21.9591F), class_7179.class_7181.field_37885),
        new class_7186(1.75F, class_7187.method_41829(-60.1764F, 48.8805F, -12.8675F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41829(-66.3286F, 35.4509F, -21.9591F), class_7179.class_7181.field_37885)
                    }))
        .method_41820("right_arm", new class_7179(class_7179.class_7183.field_37886, new class_7186[]{
        new class_7186(0F, class_7187.method_41823(0.5F, -2F, -3.5F), class_7179.class_7181.field_37885),
        new class_7186(0.25F, class_7187.method_41823(0.5F, -2.5F, -5.5F), class_7179.class_7181.field_37885),
        new class_7186(0.625F, class_7187.method_41823(0.5F, -6F, 2.75F), class_7179.class_7181.field_37885),
        new class_7186(0.75F, class_7187.method_41823(0.5F, -2.5F, 3.5F), class_7179.class_7181.field_37885),
        new class_7186(0.875F, class_7187.method_41823(0.5F, -3.28F, 2.95F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41823(0.5F, -2.5F, 2.5F), class_7179.class_7181.field_37885),
        new class_7186(1.125F, class_7187.method_41823(0.5F, -3.45F, 3.32F), class_7179.class_7181.field_37885),
        new class_7186(1.25F, class_7187.method_41823(0.5F, -2.5F, 4F), class_7179.class_7181.field_37885),
        new class_7186(1.375F, class_7187.method_41823(0.5F, -2.5F, 2.5F), class_7179.class_7181.field_37885),
        new class_7186(1.5F, class_7187.method_41823(0.5F, -2.5F, 2.5F), class_7179.class_7181.field_37885),
        new class_7186(1.625F, class_7187.method_41823(0.5F, -3.45F, 3.32F), class_7179.class_7181.field_37885),
        new class_7186(1.75F, class_7187.method_41823(0.5F, -2.5F, 4F), class_7179.class_7181.field_37885),
        new class_7186(1.875F, class_7187.method_41823(0.5F, -2.5F, 2.5F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41823(0.5F, -2.5F, 2.5F), class_7179.class_7181.field_37885)
                    }))
        // left_arm.rotation
        .method_41820("left_arm", new class_7179(class_7179.class_7183.field_37887, new class_7186[]{
        new class_7186(0F, class_7187.method_41829(5.6964F, 18.9422F, -0.9077F), class_7179.class_7181.field_37885),
        new class_7186(0.25F, class_7187.method_41829(-6.8036F, 18.9422F, -0.9077F), class_7179.class_7181.field_37885),
        new class_7186(0.5F, class_7187.method_41829(-85.7444F, -10.979F, 16.8968F), class_7179.class_7181.field_37885),
        new class_7186(0.625F, class_7187.method_41829(-136.2069F, -23.1278F, 21.7426F), class_7179.class_7181.field_37885),
        new class_7186(0.75F, class_7187.method_41829(-74.6852F, -40.9001F, 34.7013F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41829(-71.7168F, -50.4785F, 30.5682F), class_7179.class_7181.field_37885),
        new class_7186(1.25F, class_7187.method_41829(-74.6852F, -40.9001F, 34.7013F), class_7179.class_7181.field_37885),
        new class_7186(1.5F, class_7187.method_41829(-71.7168F, -50.4785F, 30.5682F), class_7179.class_7181.field_37885),
        new class_7186(1.75F, class_7187.method_41829(-74.6852F, -40.9001F, 34.7013F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41829(-71.7168F, -50.4785F, 30.5682F), class_7179.class_7181.field_37885)
                    }))
        .method_41820("left_arm", new class_7179(class_7179.class_7183.field_37886, new class_7186[]{
        new class_7186(0F, class_7187.method_41823(0F, -2F, -3.5F), class_7179.class_7181.field_37885),
        new class_7186(0.25F, class_7187.method_41823(0F, -2.5F, -5F), class_7179.class_7181.field_37885),
        new class_7186(0.625F, class_7187.method_41823(0F, -5F, 1.75F), class_7179.class_7181.field_37885),
        new class_7186(0.75F, class_7187.method_41823(0F, -2.5F, 4F), class_7179.class_7181.field_37885),
        new class_7186(0.875F, class_7187.method_41823(0F, -3.34F, 5.02F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41823(0F, -2.5F, 5.5F), class_7179.class_7181.field_37885),
        new class_7186(1.125F, class_7187.method_41823(0F, -3.45F, 4.41F), class_7179.class_7181.field_37885),
        new class_7186(1.25F, class_7187.method_41823(0F, -2.5F, 3.5F), class_7179.class_7181.field_37885),
        new class_7186(1.375F, class_7187.method_41823(0F, -3.34F, 5.02F), class_7179.class_7181.field_37885),
        new class_7186(1.5F, class_7187.method_41823(0F, -2.5F, 5.5F), class_7179.class_7181.field_37885),
        new class_7186(1.625F, class_7187.method_41823(0F, -3.45F, 4.41F), class_7179.class_7181.field_37885),
        new class_7186(1.75F, class_7187.method_41823(0F, -2.5F, 3.5F), class_7179.class_7181.field_37885),
        new class_7186(1.875F, class_7187.method_41823(0F, -3.34F, 5.02F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41823(0F, -2.5F, 5.5F), class_7179.class_7181.field_37885)
                    }))
        // right_leg.rotation
        .method_41820("right_leg", new class_7179(class_7179.class_7183.field_37887, new class_7186[]{
        new class_7186(0F, class_7187.method_41829(10F, 17.5F, 0F), class_7179.class_7181.field_37885),
        new class_7186(0.25F, class_7187.method_41829(17.5F, 17.5F, 0F), class_7179.class_7181.field_37885),
        new class_7186(0.5F, class_7187.method_41829(10F, 17.5F, 0F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41829(17.5F, 17.5F, 0F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41829(10F, 17.5F, 0F), class_7179.class_7181.field_37885)
                    }))
        .method_41820("right_leg", new class_7179(class_7179.class_7183.field_37886, new class_7186[]{
        new class_7186(0F, class_7187.method_41823(-1F, -0.5F, -0.5F), class_7179.class_7181.field_37885),
        new class_7186(0.25F, class_7187.method_41823(-1F, -1F, -2F), class_7179.class_7181.field_37885),
        new class_7186(0.5F, class_7187.method_41823(-1F, -0.5F, -0.5F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41823(-1F, -1F, -2F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41823(-1F, -0.5F, -0.5F), class_7179.class_7181.field_37885)
                    }))
        // left_leg.rotation
        .method_41820("left_leg", new class_7179(class_7179.class_7183.field_37887, new class_7186[]{
        new class_7186(0F, class_7187.method_41829(-10.3453F, -14.7669F, 2.664F), class_7179.class_7181.field_37885),
        new class_7186(0.25F, class_7187.method_41829(-0.4914F, -12.9928F, 0.064F), class_7179.class_7181.field_37885),
        new class_7186(0.5F, class_7187.method_41829(-10.3453F, -14.7669F, 2.664F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41829(-0.4914F, -12.9928F, 0.064F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41829(-10.3453F, -14.7669F, 2.664F), class_7179.class_7181.field_37885)
                    }))
        .method_41820("left_leg", new class_7179(class_7179.class_7183.field_37886, new class_7186[]{
        new class_7186(0F, class_7187.method_41823(0.5F, -0.5F, 2F), class_7179.class_7181.field_37885),
        new class_7186(0.25F, class_7187.method_41823(0.5F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(0.5F, class_7187.method_41823(0.5F, -0.5F, 2F), class_7179.class_7181.field_37885),
        new class_7186(1F, class_7187.method_41823(0.5F, 0F, 0F), class_7179.class_7181.field_37885),
        new class_7186(2F, class_7187.method_41823(0.5F, -0.5F, 2F), class_7179.class_7181.field_37885)
                    }))
        .method_41821();
}
