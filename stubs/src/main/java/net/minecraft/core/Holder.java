// Stand-in for Minecraft's Holder: only what the bingo mod calls.
package net.minecraft.core;

public interface Holder<T> {
    T m_203334_();
}
