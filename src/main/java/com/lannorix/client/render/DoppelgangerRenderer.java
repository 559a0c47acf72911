/*
 * Renders the doppelganger with a standard player-shaped model, wearing the skin of the player it
 * copies. Extraction stores the copied UUID and a pose flag in the state. method_3885 then
 * resolves a texture in this order: the copied player's list entry, then the local player's skin,
 * then the default wide Steve texture.
 */
package com.lannorix.client.render;

import com.lannorix.entity.DoppelgangerEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_640;
import net.minecraft.class_909;

@Environment(EnvType.CLIENT)
public final class DoppelgangerRenderer extends class_909<DoppelgangerEntity, DoppelgangerRenderState, class_572<DoppelgangerRenderState>> {
    /**
     * This is the last fallback, used only when there is no local player to borrow a skin from.
     */
    private static final class_2960 FALLBACK_TEXTURE = class_2960.method_60656("textures/entity/player/wide/steve.png");

    public DoppelgangerRenderer(class_5617.class_5618 context) {
        super(context, new class_572(context.method_32167(class_5602.field_27577)), 0.5F);
    }

    @Override
    public DoppelgangerRenderState method_55269() {
        return new DoppelgangerRenderState();
    }

    @Override
    public void method_62366(DoppelgangerEntity entity, DoppelgangerRenderState state, float partialTick) {
        super.method_62366(entity, state, partialTick);
        // Copies the id onto the state so the texture lookup does not need the entity.
        state.copiedPlayerId = entity.copiedPlayerId();
        // Overwrites the inherited pose flag with the entity's own method_18276 result.
        state.field_53410 = entity.method_18276();
    }

    @Override
    public class_2960 method_3885(DoppelgangerRenderState state) {
        class_310 client = class_310.method_1551();
        // Both checks are needed. Without a network handler there is no player list, and a null id
        // cannot be looked up.
        if (client.method_1562() != null && state.copiedPlayerId != null) {
            // If the copied player is not in the client's player list, info is null and the code
            // falls through.
            class_640 info = client.method_1562().method_2871(state.copiedPlayerId);
            if (info != null) {
                return info.method_52810().comp_1626();
            }
        }

        // Falls back to the local player's skin, so the doppelganger mimics the viewer when the
        // copied player cannot be found.
        return client.field_1724 != null ? client.field_1724.method_52814().comp_1626() : FALLBACK_TEXTURE;
    }
}
