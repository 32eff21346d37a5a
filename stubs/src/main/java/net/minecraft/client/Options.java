// Stand-in for Minecraft's Options: only what the bingo mod calls.
package net.minecraft.client;

public class Options {
    /** Whether the GUI is hidden (F1). */
    public boolean f_92062_;
}
