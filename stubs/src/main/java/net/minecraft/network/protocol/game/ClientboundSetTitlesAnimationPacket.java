// Stand-in for Minecraft's title timing packet: only what the bingo mod calls.
package net.minecraft.network.protocol.game;

public record ClientboundSetTitlesAnimationPacket(int fadeIn, int stay, int fadeOut) {
}
