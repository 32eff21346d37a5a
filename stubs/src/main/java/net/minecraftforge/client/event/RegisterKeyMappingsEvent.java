// Stand-in for Forge's RegisterKeyMappingsEvent: only what the bingo mod calls.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;

public class RegisterKeyMappingsEvent {
    public void register(KeyMapping mapping) {
        KeyMapping.register(mapping);
    }
}
