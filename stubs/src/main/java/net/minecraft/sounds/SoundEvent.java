// Stand-in for Minecraft's SoundEvent (sounds play nothing): only what the bingo mod calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public class SoundEvent implements Holder<SoundEvent> {
    @Override
    public SoundEvent m_203334_() {
        return this;
    }
}
