/*
 * Carries a bingo call from client to server with no payload: encode writes nothing and decode
 * builds a fresh empty record.
 */
package com.welredor.bingo.network;

import com.welredor.bingo.game.BingoGame;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Cliente -> servidor: el jugador pulsa ¡BINGO! en su cartón. */
public record BingoCallPacket() {
    public static void encode(BingoCallPacket p, FriendlyByteBuf buf) {
    }

    public static BingoCallPacket decode(FriendlyByteBuf buf) {
        return new BingoCallPacket();
    }

    public static void handle(BingoCallPacket p, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer sender = ctx.get().getSender();
        // A null sender means no server player sent it, and the call is dropped.
        if (sender != null) BingoGame.get().callBingo(sender);
    }
}
