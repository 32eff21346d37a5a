// Stand-in for Minecraft's CommandSourceStack (replies are printed): only what the bingo mod calls.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, int permissionLevel) {
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public MinecraftServer m_81377_() {
        return server;
    }

    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        // broadcastToAdmins is ignored; when it is true, Minecraft also tells other operators.
        System.out.println("[feedback] " + message.get().getString());
    }

    public void m_81352_(Component message) {
        System.out.println("[error] " + message.getString());
    }
}
