/*
 * Sets up the one bingo:main channel that all four bingo packets share, plus three send helpers.
 * register must run before any send, as BingoMod's constructor does. It numbers the messages in
 * call order, two client-to-server and two server-to-client, and has every handler run on the main
 * thread.
 */
package com.welredor.bingo.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Canal bingo:main. Los manejadores tocan el estado del juego, así que van al hilo principal. */
public final class BingoNetwork {
    private static final String VERSION = "1";
    /**
     * Both sides must report version "1": the accept checks compare with equals, so a peer with
     * any other version string is refused.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("bingo", "main"), () -> VERSION, VERSION::equals, VERSION::equals);

    private BingoNetwork() {}

    public static void register() {
        // Ids run 0 to 3 in registration order and both sides run this same code, so reordering
        // these calls changes which id each packet is sent under.
        int id = 0;
        CHANNEL.messageBuilder(MarkPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(MarkPacket::encode).decoder(MarkPacket::decode)
                .consumerMainThread(MarkPacket::handle).add();
        CHANNEL.messageBuilder(BingoCallPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(BingoCallPacket::encode).decoder(BingoCallPacket::decode)
                .consumerMainThread(BingoCallPacket::handle).add();
        CHANNEL.messageBuilder(CardSyncPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(CardSyncPacket::encode).decoder(CardSyncPacket::decode)
                .consumerMainThread(CardSyncPacket::handle).add();
        CHANNEL.messageBuilder(GameStatePacket.class, id, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(GameStatePacket::encode).decoder(GameStatePacket::decode)
                .consumerMainThread(GameStatePacket::handle).add();
    }

    public static void toServer(Object msg) {
        CHANNEL.sendToServer(msg);
    }

    public static void toPlayer(ServerPlayer player, Object msg) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    public static void toAll(Object msg) {
        CHANNEL.send(PacketDistributor.ALL.noArg(), msg);
    }
}
