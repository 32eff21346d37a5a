/*
 * Subscribes to the Forge event bus for mod id "bingo" and forwards server events to the BingoGame
 * singleton. Commands are registered when the dispatcher is offered, the game is bracketed by
 * server start and stop, advanced once per server tick, and told about each player who logs in.
 */
package com.welredor.bingo.game;

import com.welredor.bingo.command.BingoCommands;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Conexión de los eventos del servidor al estado global del juego. */
@Mod.EventBusSubscriber(modid = "bingo")
public final class ServerEvents {
    private ServerEvents() {}

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        BingoCommands.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        BingoGame.get().onServerStarting(event.getServer());
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        BingoGame.get().onServerStopped();
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Server tick events fire in both START and END phases, so filtering on END runs tick once
        // per tick, after that tick's world update.
        if (event.phase == TickEvent.Phase.END) BingoGame.get().tick();
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // The event entity is typed as a general player, so the pattern match limits the call to
        // server-side players.
        if (event.getEntity() instanceof ServerPlayer sp) BingoGame.get().onPlayerJoin(sp);
    }
}
