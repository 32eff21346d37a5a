// Stand-in for Minecraft's Player: only what the bingo mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;

public abstract class Player {
    public final String name;

    protected Player(String name) {
        this.name = name;
    }

    /** A message to this player: on the action bar, or in the chat. */
    public void m_5661_(Component message, boolean actionBar) {
        System.out.println((actionBar ? "[actionbar " : "[") + name + "] " + message.getString());
    }
}
