// Stand-in for Minecraft's subtitle packet: only what the bingo mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;

public record ClientboundSetSubtitleTextPacket(Component text) {
}
