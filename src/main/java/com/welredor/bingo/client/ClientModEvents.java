/*
 * Registers the card key and the permanent HUD overlay on the mod event bus, client side only.
 * OPEN_CARD is shared: BingoScreen uses it to close itself and to label its hint, and BingoHud
 * shows its bound key.
 */
package com.welredor.bingo.client;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Registro de la tecla de cartón y del overlay permanente del HUD. */
@Mod.EventBusSubscriber(modid = "bingo", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents {

    // 66 = tecla B (GLFW)
    public static final KeyMapping OPEN_CARD = new KeyMapping("key.bingo.open", 66, "key.categories.bingo");

    private ClientModEvents() {}

    @SubscribeEvent
    public static void onKeys(RegisterKeyMappingsEvent event) {
        event.register(OPEN_CARD);
    }

    @SubscribeEvent
    public static void onOverlays(RegisterGuiOverlaysEvent event) {
        // Registered above all other overlays under the id "bingo_hud". BingoHud.render decides on
        // its own when to draw.
        event.registerAboveAll("bingo_hud", BingoHud::render);
    }
}
