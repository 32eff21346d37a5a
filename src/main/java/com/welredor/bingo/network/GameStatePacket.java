/*
 * Carries the shared game state to clients: running, paused and locked flags, seconds left, round,
 * current draw, recent draws, pattern id, winner and drawn count. encode and decode must keep the
 * same field order, because the buffer holds no field names. handle hands the decoded record to
 * the client handler only when running on the client distribution.
 */
package com.welredor.bingo.network;

import com.welredor.bingo.client.ClientPacketHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Estado global de la partida: reloj, bola actual, últimos sacados y fase. */
public record GameStatePacket(boolean running, boolean paused, boolean locked, int secondsLeft,
                              int round, String current, List<String> recent,
                              String pattern, String winner, int drawnCount) {
    public static void encode(GameStatePacket p, FriendlyByteBuf buf) {
        buf.writeBoolean(p.running);
        buf.writeBoolean(p.paused);
        buf.writeBoolean(p.locked);
        buf.m_130130_(p.secondsLeft);
        buf.m_130130_(p.round);
        buf.m_130070_(p.current);
        // The recent list is written as a count followed by each string, and decode uses that
        // count to size its list and to know how many strings to read.
        buf.m_130130_(p.recent.size());
        for (String s : p.recent) buf.m_130070_(s);
        // pattern, winner and current are all written as strings with the same buffer method, so
        // decode must read each one with the matching read method at the same position.
        buf.m_130070_(p.pattern);
        buf.m_130070_(p.winner);
        buf.m_130130_(p.drawnCount);
    }

    public static GameStatePacket decode(FriendlyByteBuf buf) {
        boolean running = buf.readBoolean();
        boolean paused = buf.readBoolean();
        boolean locked = buf.readBoolean();
        int secondsLeft = buf.m_130242_();
        int round = buf.m_130242_();
        String current = buf.m_130277_();
        int n = buf.m_130242_();
        List<String> recent = new ArrayList<>(n);
        for (int i = 0; i < n; i++) recent.add(buf.m_130277_());
        String pattern = buf.m_130277_();
        String winner = buf.m_130277_();
        int drawnCount = buf.m_130242_();
        // Argument order here follows the record declaration, not the read order, so both must be
        // kept in line when a field is added.
        return new GameStatePacket(running, paused, locked, secondsLeft, round, current, recent, pattern, winner, drawnCount);
    }

    public static void handle(GameStatePacket p, Supplier<NetworkEvent.Context> ctx) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.onState(p));
    }
}
