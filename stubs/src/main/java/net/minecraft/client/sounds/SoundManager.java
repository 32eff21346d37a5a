// Stand-in for Minecraft's SoundManager (no sound device: plays nothing): only what the bingo mod calls.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    public void m_120367_(SimpleSoundInstance sound) {
    }
}
