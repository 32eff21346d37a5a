/*
 * Carries one player's card to the client: the round, the cell item ids, the marks bitmask and a
 * rejected cell value. encode writes round, item count, each id, marks and rejected, and decode
 * must read them back in exactly that order. handle runs the client handler only on the client
 * distribution.
 */
package com.welredor.bingo.network;

import com.welredor.bingo.client.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Sincroniza el cartón del jugador (celdas, marcas y casilla rechazada). */
public record CardSyncPacket(int round, String[] items, int marks, int rejected) {
    public static void encode(CardSyncPacket p, FriendlyByteBuf buf) {
        buf.writeInt(p.round);
        buf.m_130130_(p.items.length);
        for (String s : p.items) buf.m_130070_(s);
        buf.writeInt(p.marks);
        buf.writeInt(p.rejected);
    }

    public static CardSyncPacket decode(FriendlyByteBuf buf) {
        int round = buf.readInt();
        int n = buf.m_130242_();
        String[] items = new String[n];
        for (int i = 0; i < n; i++) items[i] = buf.m_130277_();
        // Constructor arguments are evaluated left to right, so marks is read before rejected,
        // matching the write order in encode.
        return new CardSyncPacket(round, items, buf.readInt(), buf.readInt());
    }

    public static void handle(CardSyncPacket p, Supplier<NetworkEvent.Context> ctx) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.onCardSync(p));
    }
}
