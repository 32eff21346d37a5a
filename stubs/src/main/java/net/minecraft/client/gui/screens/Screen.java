// Stand-in for Minecraft's Screen: only what the bingo mod and the launcher call.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    private final List<Button> widgets = new ArrayList<>();

    /**
     * The title is ignored here; Minecraft's Screen keeps it.
     */
    protected Screen(Component title) {
    }

    public void init(Minecraft minecraft, int width, int height) {
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() {
    }

    public boolean m_7043_() {
        return true;
    }

    public void m_86600_() {
    }

    /** Draws the widgets. */
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        widgets.forEach(w -> w.render(g, f_96547_));
    }

    public void m_280273_(GuiGraphics g) {
    }

    protected <T extends Button> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return button == 0 && widgets.stream().anyMatch(w -> w.mouseClicked(mouseX, mouseY));
    }

    /** ESC (256) closes the screen. */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Only ESC is handled here; Minecraft's screens also move focus with Tab and the arrow
        // keys.
        if (keyCode != 256) return false;
        m_7379_();
        return true;
    }

    public void m_7379_() {
        Minecraft.m_91087_().m_91152_(null);
    }
}
