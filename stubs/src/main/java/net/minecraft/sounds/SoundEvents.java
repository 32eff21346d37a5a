// Stand-in for Minecraft's SoundEvents: only what the bingo mod calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {
    /**
     * Each is a bare SoundEvent with no sound id.
     */
    public static final SoundEvent f_12275_ = new SoundEvent();
    public static final SoundEvent f_12507_ = new SoundEvent();
    public static final SoundEvent f_12496_ = new SoundEvent();
    public static final Holder<SoundEvent> f_12211_ = new SoundEvent();
    public static final Holder<SoundEvent> f_12210_ = new SoundEvent();
    public static final Holder<SoundEvent> f_12490_ = new SoundEvent();

    private SoundEvents() {}
}
