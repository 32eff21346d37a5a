/*
 * A client-to-server request that carries one cell index as the single field. handle passes it
 * with the sending player to BingoGame.mark on the server.
 */
package com.welredor.bingo.network;

import com.welredor.bingo.game.BingoGame;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Cliente -> servidor: el jugador toca una celda de su cartón para marcarla. */
public record MarkPacket(int slot) {
    public static void encode(MarkPacket p, FriendlyByteBuf buf) {
        buf.m_130130_(p.slot);
    }

    public static MarkPacket decode(FriendlyByteBuf buf) {
        return new MarkPacket(buf.m_130242_());
    }

    public static void handle(MarkPacket p, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer sender = ctx.get().getSender();
        // getSender is null when no server-side player sent the packet, and such packets are
        // dropped. The slot is not range-checked here before it is passed on.
        if (sender != null) BingoGame.get().mark(sender, p.slot);
    }
}
