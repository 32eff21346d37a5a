// Stand-in for Forge's ServerStoppedEvent: only what the bingo mod calls.
package net.minecraftforge.event.server;

public class ServerStoppedEvent {
}
