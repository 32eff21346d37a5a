// Stand-in for Minecraft's PlayerList: only what the bingo mod and the launcher call.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(p -> p.name.equals(name)).findFirst().orElse(null);
    }

    public void m_240416_(Component message, boolean actionBar) {
        // Ignores actionBar and prints once, where Minecraft sends to every player.
        System.out.println("[chat] " + message.getString());
    }
}
