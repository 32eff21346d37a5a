/*
 * Applies incoming sync packets to ClientBingoData and opens or closes BingoScreen as the state
 * changes. Card syncs fill in the player's card and marks, while state packets overwrite the
 * public round data and drop the card when the game stops.
 */
package com.welredor.bingo.client;

import com.welredor.bingo.network.CardSyncPacket;
import com.welredor.bingo.network.GameStatePacket;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;

/** Lógica cliente de los paquetes de SINCRONIZACIÓN (abre pantallas; solo cliente). */
public final class ClientPacketHandler {

    private ClientPacketHandler() {}

    public static void onCardSync(CardSyncPacket m) {
        // Compared before cardRound is overwritten. Round 3 arriving with cardRound -1 opens the
        // screen, but later round-3 syncs only update the marks.
        boolean isNewCard = m.round() != ClientBingoData.cardRound;

        ClientBingoData.running = true;
        ClientBingoData.cardRound = m.round();
        ClientBingoData.items = m.items();
        ClientBingoData.marks = m.marks();

        // A negative value leaves the previous flash untouched, so a plain mark update does not
        // cancel a running flash.
        if (m.rejected() >= 0) {
            ClientBingoData.rejectedSlot = m.rejected();
            ClientBingoData.rejectedAt = Util.m_137550_();
        }

        // Cartón nuevo recién entregado → abrir ya la vista ampliada.
        Minecraft mc = Minecraft.m_91087_();
        // The screen opens only if a player exists and no other screen is open.
        if (isNewCard && mc.f_91074_ != null && mc.f_91080_ == null) {
            mc.m_91152_(new BingoScreen());
        }
    }

    public static void onState(GameStatePacket m) {
        ClientBingoData.running = m.running();
        ClientBingoData.paused = m.paused();
        ClientBingoData.locked = m.locked();
        ClientBingoData.secondsLeft = m.secondsLeft();
        ClientBingoData.round = m.round();
        ClientBingoData.current = m.current();
        ClientBingoData.recent = m.recent();
        ClientBingoData.patternId = m.pattern();
        ClientBingoData.winner = m.winner();
        ClientBingoData.drawnCount = m.drawnCount();

        // Stopping clears the card and closes an open BingoScreen. While running, the card fields
        // are left as they were.
        if (!m.running()) {
            ClientBingoData.clearCard();
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91080_ instanceof BingoScreen) mc.m_91152_(null);
        }
    }
}
