// Stand-in for Forge's RegisterGuiOverlaysEvent: only what the bingo mod calls.
package net.minecraftforge.client.event;

import java.util.Map;

import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public class RegisterGuiOverlaysEvent {
    private final Map<String, IGuiOverlay> overlays;

    /** Overlays go into the launcher's map, drawn in order, the last on top. */
    public RegisterGuiOverlaysEvent(Map<String, IGuiOverlay> overlays) {
        this.overlays = overlays;
    }

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        overlays.put(id, overlay);
    }
}
