// Stand-in for Minecraft's server (players, tick count, scoreboard): only what the bingo mod and the launcher call.
package net.minecraft.server;

import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final ServerScoreboard scoreboard = new ServerScoreboard();
    private int tickCount;

    public PlayerList m_6846_() {
        return playerList;
    }

    public int m_129921_() {
        return tickCount;
    }

    public ServerScoreboard m_129896_() {
        return scoreboard;
    }

    public void tick() {
        tickCount++;
    }
}
