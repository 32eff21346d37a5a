// Stand-in for Minecraft's GuiGraphics (records each text, item and tooltip; fills are not recorded): only what the bingo mod calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    public final List<String> drawn = new ArrayList<>();

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
    }

    public void m_280488_(Font font, String text, int x, int y, int color) {
        drawn.add(String.format("text %s #%08X %s", at(x, y), color, text));
    }

    public void m_280648_(Font font, FormattedCharSequence text, int x, int y, int color) {
        m_280488_(font, text.text(), x, y, color);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        m_280137_(font, text.getString(), centerX, y, color);
    }

    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        m_280488_(font, text, centerX - font.m_92895_(text) / 2, y, color);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) drawn.add("item " + at(x, y) + " x" + pose.last()[2] + " " + stack);
    }

    /**
     * Only the stack is recorded here: x and y are ignored, whereas the game draws the tooltip at
     * that position.
     */
    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        drawn.add("tooltip " + stack);
    }

    private String at(int x, int y) {
        float[] p = pose.last();
        return Math.round(p[0] + p[2] * x) + "," + Math.round(p[1] + p[2] * y);
    }
}
