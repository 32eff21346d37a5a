// Stand-in for Minecraft's KeyMapping: only what the bingo mod and the launcher call.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;

public class KeyMapping {
    /** The registered mappings by name. */
    private static final Map<String, KeyMapping> ALL = new HashMap<>();

    private final String name;
    private final int key;
    private int clickCount;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
    }

    public static void register(KeyMapping mapping) {
        ALL.put(mapping.name, mapping);
    }

    /** A press of the key clicks every registered mapping bound to it. */
    public static void click(int key) {
        ALL.values().stream().filter(m -> m.key == key).forEach(m -> m.clickCount++);
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean m_90832_(int keyCode, int scanCode) {
        return keyCode == key;
    }

    /** The key's letter: 66 is B. */
    public Component m_90863_() {
        return Component.m_237113_(String.valueOf((char) key));
    }
}
