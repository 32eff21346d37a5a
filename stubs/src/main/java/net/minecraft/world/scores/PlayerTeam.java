// Stand-in for Minecraft's PlayerTeam (display name is the name): only what the bingo mod calls.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class PlayerTeam extends Team {
    private final String name;

    public PlayerTeam(String name) {
        this.name = name;
    }

    @Override
    public String m_5758_() {
        return name;
    }

    public MutableComponent m_83367_() {
        return Component.m_237113_(name);
    }
}
