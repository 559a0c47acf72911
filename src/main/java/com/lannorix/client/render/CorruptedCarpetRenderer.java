/*
 * Draws a looping animated carpet from a set of numbered texture frames. A static block fills the
 * frame list once. tick() moves a shared frame index forward every tenth call. render() draws the
 * current frame as a flat 2×2 square with a slowly wobbling UV offset. Because the frame index and
 * counter are static, every render call shows the same frame, and reset() rewinds all of them
 * together.
 */
package com.lannorix.client.render;

import com.lannorix.LannoRix;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class CorruptedCarpetRenderer {
    
    /**
     * Together with the delay, one full loop takes 100 × 10 = 1000 calls to tick().
     */
    private static final int TOTAL_FRAMES = 100;
    private static final int FRAME_DELAY_TICKS = 10;
    /**
     * Entry i holds frame_(i+1), so currentFrame 0 maps to frame_0001.png and 99 maps to
     * frame_0100.png.
     */
    private static final List<class_2960> FRAME_TEXTURES = new ArrayList<>();
    
    static {
        for (int i = 1; i <= TOTAL_FRAMES; i++) {
            // The %04d pattern zero-pads the number, so 7 becomes "0007"; the asset file names
            // must follow this four-digit pattern.
            String frameNumber = String.format("%04d", i);
            FRAME_TEXTURES.add(LannoRix.id("textures/corruption_frames/frame_" + frameNumber + ".png"));
        }
    }
    
    /**
     * This is a zero-based index into FRAME_TEXTURES, and the modulo in tick() keeps it in the
     * range 0 to TOTAL_FRAMES-1.
     */
    private static int currentFrame = 0;
    private static int tickCounter = 0;
    
    public static void tick() {
        tickCounter++;
        if (tickCounter >= FRAME_DELAY_TICKS) {
            tickCounter = 0;
            // Wraps after the last frame. For example, (99 + 1) % 100 = 0 starts the loop again.
            currentFrame = (currentFrame + 1) % TOTAL_FRAMES;
        }
    }
    
    public static void render(class_4587 poseStack, class_4597 buffers, class_243 cameraPosition, float partialTicks) {
        // Guards the get() below. The static block puts TOTAL_FRAMES entries in the list.
        if (FRAME_TEXTURES.isEmpty()) return;
        
        class_2960 currentTexture = FRAME_TEXTURES.get(currentFrame);
        
        // Pushed here and popped at the end, so the caller's pose stack is left as it was.
        poseStack.method_22903();
        
        float distortionAmount = calculateDistortion(partialTicks);
        
        Matrix4f matrix = poseStack.method_23760().method_23761();
        
        class_4588 vertices = buffers.getBuffer(class_1921.method_23578(currentTexture));
        
        float size = 1.0f;
        float depth = 0.0f;
        
        // This offset is driven by wall-clock time, so it does not depend on tick rate. Its size
        // is at most 0.02 × 0.3 = 0.006. It is added to u on the x = -1 edge and taken from u on
        // the x = +1 edge, which squeezes the sampled range inward, or stretches it when the sine
        // is negative.
        float uvOffset = (float)Math.sin(System.currentTimeMillis() / 1000.0) * 0.02f * distortionAmount;
        
        // The first quad lies at y = 0 and spans -1 to 1 on both x and z. The edge at z = -1 gets
        // v = 1.
        addVertex(vertices, matrix, -size, 0, -size + depth, 0 + uvOffset, 1, poseStack);
        addVertex(vertices, matrix, size, 0, -size + depth, 1 - uvOffset, 1, poseStack);
        addVertex(vertices, matrix, size, 0, size + depth, 1 - uvOffset, 0, poseStack);
        addVertex(vertices, matrix, -size, 0, size + depth, 0 + uvOffset, 0, poseStack);
        
        // The same square is listed in the reverse winding and shifted 0.01 along z, so a face
        // exists for the other side as well.
        addVertex(vertices, matrix, -size, 0, size + depth + 0.01f, 0 + uvOffset, 0, poseStack);
        addVertex(vertices, matrix, size, 0, size + depth + 0.01f, 1 - uvOffset, 0, poseStack);
        addVertex(vertices, matrix, size, 0, -size + depth + 0.01f, 1 - uvOffset, 1, poseStack);
        addVertex(vertices, matrix, -size, 0, -size + depth + 0.01f, 0 + uvOffset, 1, poseStack);
        
        poseStack.method_22909();
    }
    
    private static float calculateDistortion(float partialTicks) {
        long time = System.currentTimeMillis();
        // Maps the sine into the range 0 to 1, with one cycle every 2π × 500 ms (about 3.1 s). It
        // is then scaled to 0 to 0.3. The partialTicks argument is not read.
        float pulse = (float)Math.sin(time / 500.0) * 0.5f + 0.5f;
        return pulse * 0.3f;
    }
    
    private static void addVertex(class_4588 vertices, Matrix4f matrix, float x, float y, float z, 
                                   float u, float v, class_4587 poseStack) {
        // Every vertex gets white, fully opaque colour, the fixed light value 0xF000F0, and an
        // upward normal, whatever the world lighting is.
        vertices.method_22918(matrix, x, y, z)
                .method_1336(255, 255, 255, 255)
                .method_22913(u, v)
                .method_22922(class_4608.field_21444)
                .method_60803(0xF000F0)
                .method_60831(poseStack.method_23760(), 0, 1, 0);
    }
    
    /**
     * Restarts the animation from frame_0001 with a fresh ten-call delay.
     */
    public static void reset() {
        currentFrame = 0;
        tickCounter = 0;
    }
}
