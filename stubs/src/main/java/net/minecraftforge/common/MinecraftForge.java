// Stand-in for Forge's MinecraftForge: only what the launcher calls.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

public final class MinecraftForge {
    /** The game's (FORGE) bus. */
    public static final EventBus EVENT_BUS = new EventBus();

    private MinecraftForge() {}
}
