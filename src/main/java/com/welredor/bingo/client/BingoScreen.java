/*
 * Shows the player's 5×5 card beside a side column with the live public game state, all read from
 * ClientBingoData on every frame. The screen never changes marks itself. A click sends a
 * MarkPacket, the BINGO button sends a BingoCallPacket, and the grid only changes once the
 * server's reply updates the mirrored marks. Layout positions are computed once in m_7856_ and
 * shared by the drawing and click code. Clicks and the button stop working while the round is
 * locked.
 */
package com.welredor.bingo.client;

import com.welredor.bingo.game.BingoPattern;
import com.welredor.bingo.network.BingoCallPacket;
import com.welredor.bingo.network.BingoNetwork;
import com.welredor.bingo.network.MarkPacket;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Cartón 5×5 + panel lateral con estado público del minijuego. */
public class BingoScreen extends Screen {

    private static final int CELL = 34;
    private static final int GRID = CELL * 5;
    private static final int PAD = 10;
    private static final int SIDE = 132;
    /**
     * 10 + 170 + 10 padding, a 12 px gap and the 132 px side column give 334 px.
     */
    private static final int PANEL_W = PAD * 2 + GRID + 12 + SIDE;
    private static final int PANEL_H = 216;
    private static final String[] LETTERS = {"B", "I", "N", "G", "O"};

    private static final int RED = 0xFFE23B3B;
    private static final int GREEN = 0xFF3BCB5A;

    private int left;
    private int top;
    private int gx;
    private int gy;
    private int sx;
    private Button bingoButton;
    private final ItemStack freeStack = new ItemStack(Items.f_42686_);

    public BingoScreen() {
        super(Component.m_237113_("Bingo"));
    }

    @Override
    protected void m_7856_() {
        // Centres the panel. gy leaves 26 px under the top padding for the title and the letter
        // header drawn at gy - 11. sx starts the side column 12 px right of the grid.
        left = (this.f_96543_ - PANEL_W) / 2;
        top = (this.f_96544_ - PANEL_H) / 2;
        gx = left + PAD;
        gy = top + PAD + 14 + 12;
        sx = gx + GRID + 12;
        // The button sits at the bottom of the side column, level with the last grid row, and uses
        // the full column width.
        bingoButton = this.m_142416_(Button.m_253074_(Component.m_237113_("¡BINGO!"),
                b -> BingoNetwork.toServer(new BingoCallPacket()))
                .m_252987_(sx, gy + GRID - 24, SIDE, 24).m_253136_());
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_86600_() {
        // Completion is rechecked every tick from the current mark bits and the active pattern, so
        // the gold label appears as soon as a server update completes the pattern.
        boolean ready = BingoPattern.byId(ClientBingoData.patternId).isComplete(ClientBingoData.marks);
        bingoButton.m_93666_(ready
                ? Component.m_237113_("★ ¡BINGO! ★").m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD)
                : Component.m_237113_("¡BINGO!"));
        // Re-evaluated every tick, so the button follows the round lock without reopening the
        // screen.
        bingoButton.f_93623_ = !ClientBingoData.locked;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);

        // Marco general y título.
        g.m_280509_(left - 2, top - 2, left + PANEL_W + 2, top + PANEL_H + 2, BingoHud.GOLD);
        g.m_280509_(left, top, left + PANEL_W, top + PANEL_H, BingoHud.PANEL);
        g.m_280653_(this.f_96547_, Component.m_237113_("✦ WELREDOR BINGO ✦")
                .m_130940_(ChatFormatting.BOLD), left + PANEL_W / 2, top + 7, 0xFFFFD700);

        // Cabecera B I N G O alternada rojo/verde.
        for (int c = 0; c < 5; c++) {
            g.m_280653_(this.f_96547_, Component.m_237113_(LETTERS[c]).m_130940_(ChatFormatting.BOLD),
                    gx + c * CELL + CELL / 2, gy - 11, c % 2 == 0 ? RED : GREEN);
        }

        // Celdas con iconos; la tooltip se difiere al final.
        ItemStack hovered = ItemStack.f_41583_;
        // Slots are row-major: i = 7 is column 2, row 1, at gx + 68, gy + 34.
        for (int i = 0; i < 25; i++) {
            int cx = gx + (i % 5) * CELL;
            int cy = gy + (i / 5) * CELL;
            boolean hover = mouseX >= cx && mouseX < cx + CELL && mouseY >= cy && mouseY < cy + CELL;
            g.m_280509_(cx + 1, cy + 1, cx + CELL - 1, cy + CELL - 1, hover ? 0xFFFFFFFF : 0xFFB89B5E);
            // The FREE centre slot gets its own fill and fixed icon, and it is never given a
            // tooltip.
            g.m_280509_(cx + 2, cy + 2, cx + CELL - 2, cy + CELL - 2, i == BingoPattern.FREE ? 0xFFFFE9A8 : BingoHud.CREAM);

            ItemStack st = i == BingoPattern.FREE ? freeStack : ClientBingoData.stack(ClientBingoData.items[i]);
            BingoHud.renderScaled(g, st, cx + 5, cy + 5, 1.5f);
            if (hover && i != BingoPattern.FREE) hovered = st;
        }

        // Marcas y flash de fallo por encima de los iconos.
        g.m_280168_().m_85836_();
        // The mark and flash layer is raised to z 300 so it covers the item icons drawn in the
        // pass above.
        g.m_280168_().m_252880_(0.0f, 0.0f, 300.0f);
        long now = Util.m_137550_();
        for (int i = 0; i < 25; i++) {
            int cx = gx + (i % 5) * CELL;
            int cy = gy + (i / 5) * CELL;
            if (i != BingoPattern.FREE && ClientBingoData.isMarked(i)) {
                g.m_280509_(cx + 2, cy + 2, cx + CELL - 2, cy + CELL - 2, 0x8832C850);
                g.m_280488_(this.f_96547_, "✔", cx + CELL - 11, cy + CELL - 12, 0xFFFFFFFF);
            }
            // A slot the server rejected flashes red for 700 ms after rejectedAt.
            if (i == ClientBingoData.rejectedSlot && now - ClientBingoData.rejectedAt < 700) {
                g.m_280509_(cx + 2, cy + 2, cx + CELL - 2, cy + CELL - 2, 0x99E02020);
            }
        }

        // Lock takes priority over pause. With no winner name, the locked banner announces a new
        // round instead.
        if (ClientBingoData.locked) {
            int midY = gy + GRID / 2;
            g.m_280509_(gx, midY - 14, gx + GRID, midY + 14, 0xE0000000);
            String text = ClientBingoData.winner.isEmpty() ? "Nueva ronda..."
                    : "¡BINGO de " + ClientBingoData.winner + "!";
            g.m_280653_(this.f_96547_, Component.m_237113_(text).m_130940_(ChatFormatting.BOLD),
                    gx + GRID / 2, midY - 4, 0xFFFFD700);
        } else if (ClientBingoData.paused) {
            int midY = gy + GRID / 2;
            g.m_280509_(gx, midY - 12, gx + GRID, midY + 12, 0xC0000000);
            g.m_280137_(this.f_96547_, "EN PAUSA", gx + GRID / 2, midY - 4, 0xFFFFFF55);
        }
        g.m_280168_().m_85849_();

        // Lateral con el estado público en vivo.
        int y = gy - 12;
        g.m_280488_(this.f_96547_, "Ronda " + ClientBingoData.round, sx, y, 0xFFFFFFFF);
        String time = BingoHud.timeText();
        g.m_280488_(this.f_96547_, time, sx + SIDE - this.f_96547_.m_92895_(time), y,
                BingoHud.timeColor());
        y += 12;
        g.m_280488_(this.f_96547_, "Patrón: " + BingoPattern.byId(ClientBingoData.patternId).label,
                sx, y, 0xFFFFD700);

        y += 14;
        g.m_280488_(this.f_96547_, "Bloque actual:", sx, y, 0xFFCCCCCC);
        y += 10;
        ItemStack cur = ClientBingoData.stack(ClientBingoData.current);
        g.m_280509_(sx, y, sx + 56, y + 56, BingoHud.GOLD);
        g.m_280509_(sx + 2, y + 2, sx + 54, y + 54, BingoHud.CREAM);
        // At 3x a 16 px icon covers 48 px, inside the 52 px cream interior.
        BingoHud.renderScaled(g, cur, sx + 4, y + 4, 3.0f);
        if (!cur.m_41619_()) {
            // In the side column the name wraps to 70 px, and up to four lines are drawn 10 px
            // apart.
            List<FormattedCharSequence> lines = this.f_96547_.m_92923_(cur.m_41786_(), 70);
            int ny = y + 4;
            for (int i = 0; i < lines.size() && i < 4; i++, ny += 10) {
                g.m_280648_(this.f_96547_, lines.get(i), sx + 62, ny, 0xFFFFFFFF);
            }
        } else {
            g.m_280488_(this.f_96547_, "Esperando...", sx + 62, y + 4, 0xFFAAAAAA);
        }
        if (mouseX >= sx && mouseX < sx + 56 && mouseY >= y && mouseY < y + 56 && !cur.m_41619_()) {
            hovered = cur;
        }

        y += 62;
        g.m_280488_(this.f_96547_, "Anteriores:", sx, y, 0xFFCCCCCC);
        y += 10;
        // At 26 px pitch, five 22 px boxes end at sx + 126, within the 132 px column.
        for (int k = 0; k < ClientBingoData.recent.size() && k < 5; k++) {
            int rx = sx + k * 26;
            ItemStack st = ClientBingoData.stack(ClientBingoData.recent.get(k));
            g.m_280509_(rx, y, rx + 22, y + 22, 0xFF2A2A2A);
            g.m_280480_(st, rx + 3, y + 3);
            if (mouseX >= rx && mouseX < rx + 22 && mouseY >= y && mouseY < y + 22) hovered = st;
        }

        y += 28;
        g.m_280488_(this.f_96547_, "Han salido: " + ClientBingoData.drawnCount, sx, y,
                0xFFAAAAAA);

        String hint = "Clic para marcar · ESC o [" + ClientModEvents.OPEN_CARD.m_90863_().getString()
                + "] para cerrar";
        g.m_280137_(this.f_96547_, hint, left + PANEL_W / 2, top + PANEL_H + 6, 0xFFDDDDDD);

        // Widgets are drawn before the tooltip. The hovered stack collected from grid, current
        // piece and recent boxes is drawn last so it appears above everything.
        super.m_88315_(g, mouseX, mouseY, partialTick);
        if (!hovered.m_41619_()) {
            g.m_280153_(this.f_96547_, hovered, mouseX, mouseY);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0 && ClientBingoData.hasCard() && !ClientBingoData.locked) {
            // Math.floor rather than a cast, so a point just left of or above the grid (e.g. -3 /
            // 34) gives -1 and fails the bounds check instead of truncating to 0.
            int col = (int) Math.floor((mouseX - gx) / CELL);
            int row = (int) Math.floor((mouseY - gy) / CELL);
            if (col >= 0 && col < 5 && row >= 0 && row < 5) {
                int slot = row * 5 + col;
                // Clicking FREE is consumed without sending anything. Any click inside the grid
                // returns true so the base class does not handle it too.
                if (slot != BingoPattern.FREE) {
                    // Only a request: the mark appears when the server's card sync replaces the
                    // marks mask.
                    BingoNetwork.toServer(new MarkPacket(slot));
                    Minecraft.m_91087_().m_91106_()
                            .m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
                }
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // The same key that opens the card also closes it from inside the screen.
        if (ClientModEvents.OPEN_CARD.m_90832_(keyCode, scanCode)) {
            this.m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }
}
