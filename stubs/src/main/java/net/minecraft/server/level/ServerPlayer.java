// Stand-in for Minecraft's ServerPlayer: only what the bingo mod and the launcher call.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.scores.Team;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_;
    public boolean spectator;
    private final MinecraftServer server;
    private final GameProfile profile;
    private final Set<String> tags = new HashSet<>();

    public ServerPlayer(MinecraftServer server, String name) {
        super(name);
        this.server = server;
        this.profile = new GameProfile(
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        this.f_8906_ = new ServerGamePacketListenerImpl(name);
    }

    public UUID m_20148_() {
        return profile.getId();
    }

    public boolean m_5833_() {
        return spectator;
    }

    public Set<String> m_19880_() {
        return tags;
    }

    public GameProfile m_36316_() {
        return profile;
    }

    public Team m_5647_() {
        return server.m_129896_().getPlayersTeam(name);
    }

    public String m_6302_() {
        return name;
    }

    public Component m_5446_() {
        // Plain name only; Minecraft's display name adds team formatting and hover text.
        return Component.m_237113_(name);
    }

    /**
     * Plays nothing; Minecraft sends the sound to this player's client.
     */
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
