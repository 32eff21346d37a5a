package com.welredor.bingo.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Tecla del cartón y salida del mundo, en el bus del juego (solo cliente). */
@Mod.EventBusSubscriber(modid = "bingo", value = Dist.CLIENT)
public final class ClientForgeEvents {

    private ClientForgeEvents() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Each press of the key opens the card (or says there is none).
        if (event.phase != TickEvent.Phase.END) return;
        while (ClientModEvents.OPEN_CARD.m_90859_()) ClientBingoData.openCard();
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // The next world starts without the old game's round, clock or card.
        ClientBingoData.reset();
    }
}
