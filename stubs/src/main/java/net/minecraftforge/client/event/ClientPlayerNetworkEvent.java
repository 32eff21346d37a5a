// Stand-in for Forge's ClientPlayerNetworkEvent: only what the bingo mod calls.
package net.minecraftforge.client.event;

public class ClientPlayerNetworkEvent {
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
