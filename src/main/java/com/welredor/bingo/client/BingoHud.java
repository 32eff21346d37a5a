/*
 * Draws a fixed overlay panel in the top-left corner while a Bingo round runs, reading every value
 * from ClientBingoData's static fields. The panel shows the round and time, the current piece with
 * its name, and up to five recent pieces. Status lines for pause, winner and the card key stack
 * below the panel. BingoScreen reuses these colours and helper methods so both views match.
 */
package com.welredor.bingo.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.gui.overlay.ForgeGui;

/**
 * HUD visible durante la partida (con o sin cartón): ronda, tiempo y pieza del bloque actual.
 * Solo el cartón completo se abre con la tecla.
 */
public final class BingoHud {

    /**
     * Packed colours with alpha in the high byte, package-visible so BingoScreen draws the same
     * frame and cell tones.
     */
    static final int GOLD = 0xFFD4AF37;
    static final int PANEL = 0xE0122A18;
    static final int CREAM = 0xFFF3EBD8;

    private BingoHud() {}

    public static void render(ForgeGui gui, GuiGraphics g, float partialTick, int screenWidth, int screenHeight) {
        Minecraft mc = Minecraft.m_91087_();
        if (!ClientBingoData.running) return;
        // Skipped while BingoScreen is open, because that screen already shows the same data in
        // its side column.
        if (mc.f_91066_.f_92062_ || mc.f_91080_ instanceof BingoScreen) return;

        Font font = mc.f_91062_;
        int x = 6;
        int y = 6;
        int w = 156;
        int h = 60;

        // The gold fill extends 2 px past the panel on each side, so the panel drawn over it
        // leaves a gold border.
        g.m_280509_(x - 2, y - 2, x + w + 2, y + h + 2, GOLD);
        g.m_280509_(x, y, x + w, y + h, PANEL);

        g.m_280488_(font, "BINGO · Ronda " + ClientBingoData.round, x + 4, y + 4, 0xFFFFD700);
        String time = timeText();
        // Right-aligned: the start x is the panel's right edge minus the 4 px margin and the text
        // width.
        g.m_280488_(font, time, x + w - 4 - font.m_92895_(time), y + 4, timeColor());

        ItemStack cur = ClientBingoData.stack(ClientBingoData.current);
        g.m_280509_(x + 4, y + 16, x + 42, y + 54, CREAM);
        renderScaled(g, cur, x + 7, y + 19, 2.0f);
        if (!cur.m_41619_()) {
            // The name is wrapped to the 104 px right of the icon, and only the first wrapped line
            // is drawn.
            List<FormattedCharSequence> lines = font.m_92923_(cur.m_41786_(), w - 52);
            if (!lines.isEmpty()) g.m_280648_(font, lines.get(0), x + 47, y + 18, 0xFFFFFFFF);
        } else {
            g.m_280488_(font, "Esperando...", x + 47, y + 18, 0xFFAAAAAA);
        }

        int rx = x + 47;
        for (int i = 0; i < ClientBingoData.recent.size() && i < 5; i++) {
            g.m_280480_(ClientBingoData.stack(ClientBingoData.recent.get(i)), rx + i * 20, y + 36);
        }

        // Lines below the panel start 5 px under it, and each shown line pushes the next one down
        // 11 px.
        int by = y + h + 5;
        if (ClientBingoData.paused) {
            g.m_280488_(font, "EN PAUSA", x, by, 0xFFFFFF55);
            by += 11;
        }
        if (ClientBingoData.locked && !ClientBingoData.winner.isEmpty()) {
            g.m_280488_(font, "★ ¡BINGO de " + ClientBingoData.winner + "!", x, by, 0xFFFFD700);
            by += 11;
        }
        if (ClientBingoData.hasCard()) {
            g.m_280488_(font, "[" + ClientModEvents.OPEN_CARD.m_90863_().getString() + "] Abrir cartón",
                    x, by, 0xFFDDDDDD);
        }
    }

    static String timeText() {
        int s = ClientBingoData.secondsLeft;
        // Minutes and zero-padded seconds, e.g. 125 gives "2:05".
        return String.format("%d:%02d", s / 60, s % 60);
    }

    static int timeColor() {
        return ClientBingoData.secondsLeft <= 60 ? 0xFFFF5555 : 0xFFFFFFFF;
    }

    static void renderScaled(GuiGraphics g, ItemStack stack, int x, int y, float scale) {
        if (stack.m_41619_()) return;
        // Push and pop bracket the translate and scale so later drawing stays unscaled; the icon
        // is drawn at the origin, so x, y become its top-left corner.
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x, y, 0.0f);
        g.m_280168_().m_85841_(scale, scale, 1.0f);
        g.m_280480_(stack, 0, 0);
        g.m_280168_().m_85849_();
    }
}
