// Stand-in for Minecraft's player connection (titles are printed): only what the bingo mod calls.
package net.minecraft.server.network;

import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;

public class ServerGamePacketListenerImpl {
    private final String name;

    public ServerGamePacketListenerImpl(String name) {
        this.name = name;
    }

    public void m_9829_(Object packet) {
        // Prints titles and subtitles; every other packet is dropped, not sent.
        if (packet instanceof ClientboundSetTitleTextPacket title) {
            System.out.println("[title " + name + "] " + title.text().getString());
        } else if (packet instanceof ClientboundSetSubtitleTextPacket subtitle) {
            System.out.println("[subtitle " + name + "] " + subtitle.text().getString());
        }
    }
}
