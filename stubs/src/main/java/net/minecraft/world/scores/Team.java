// Stand-in for Minecraft's Team: only what the bingo mod calls.
package net.minecraft.world.scores;

public abstract class Team {
    public abstract String m_5758_();
}
