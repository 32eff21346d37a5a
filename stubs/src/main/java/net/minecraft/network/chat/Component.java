// Stand-in for Minecraft's Component (plain text, no style): only what the bingo mod calls.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent m_237119_() {
        return new MutableComponent("");
    }

    String getString();

    MutableComponent m_6881_();
}
