/*
 * Holds the client's copy of the Bingo state as static fields. ClientPacketHandler writes these
 * fields, and BingoHud and BingoScreen read them every frame.
 */
package com.welredor.bingo.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** Espejo cliente del estado de Bingo recibido por la red. */
public final class ClientBingoData {

    public static boolean running;
    public static boolean paused;
    public static boolean locked;
    public static int secondsLeft;
    public static int round;
    public static int drawnCount;
    public static String current = "";
    public static List<String> recent = new ArrayList<>();
    public static String patternId = "linea";
    public static String winner = "";

    /**
     * -1 means no card in this round; otherwise it is the round the card belongs to.
     */
    public static int cardRound = -1;
    /**
     * Item ids in row-major slot order, matching BingoScreen's 5-column grid.
     */
    public static String[] items = new String[25];
    /**
     * Bit i set means slot i is marked.
     */
    public static int marks;

    public static int rejectedSlot = -1;
    public static long rejectedAt;

    /**
     * Ids resolved to stacks once and reused. Neither reset nor clearCard empties this cache.
     */
    private static final Map<String, ItemStack> CACHE = new HashMap<>();

    private ClientBingoData() {}

    public static boolean hasCard() {
        return running && cardRound >= 0;
    }

    public static boolean isMarked(int slot) {
        // E.g. slot 3 tests mask 8. Slots 0–24 fit in the int.
        return (marks & (1 << slot)) != 0;
    }

    public static ItemStack stack(String id) {
        // A null or empty id gives the empty stack without touching the cache. An id whose parse
        // returns null caches the empty stack.
        if (id == null || id.isEmpty()) return ItemStack.f_41583_;
        return CACHE.computeIfAbsent(id, k -> {
            ResourceLocation rl = ResourceLocation.m_135820_(k);
            return rl == null ? ItemStack.f_41583_ : new ItemStack(ForgeRegistries.ITEMS.getValue(rl));
        });
    }

    public static void clearCard() {
        cardRound = -1;
        items = new String[25];
        marks = 0;
        rejectedSlot = -1;
    }

    /**
     * Clears the round state and the card, but leaves patternId at its last value.
     */
    public static void reset() {
        running = false;
        paused = false;
        locked = false;
        secondsLeft = 0;
        round = 0;
        drawnCount = 0;
        current = "";
        recent = new ArrayList<>();
        winner = "";
        clearCard();
    }

    public static void openCard() {
        Minecraft mc = Minecraft.m_91087_();
        // Does nothing while another screen is open or before a player exists. A running round
        // without a card only sends a grey notice.
        if (mc.f_91080_ != null || mc.f_91074_ == null) return;
        if (hasCard()) {
            mc.m_91152_(new BingoScreen());
        } else if (running) {
            mc.f_91074_.m_5661_(
                    Component.m_237113_("No tienes cartón en esta ronda").m_130940_(ChatFormatting.GRAY), true);
        }
    }
}
