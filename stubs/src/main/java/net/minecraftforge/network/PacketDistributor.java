// Stand-in for Forge's PacketDistributor: only what the bingo mod calls.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor<T> {
    public static final PacketDistributor<Supplier<ServerPlayer>> PLAYER = new PacketDistributor<>();
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>();

    private PacketDistributor() {}

    public PacketTarget with(Supplier<ServerPlayer> player) {
        return new PacketTarget(player.get());
    }

    public PacketTarget noArg() {
        return new PacketTarget(null);
    }

    /** player: the one player it goes to; null for every player. */
    public record PacketTarget(ServerPlayer player) {
    }
}
