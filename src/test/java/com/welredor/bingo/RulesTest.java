/*
 * Checks the rules that need no launcher: BingoPattern on bitmasks of marked cells, a card dealt
 * from a seeded pool, and the two server-to-client packets written to one buffer and read back.
 */
package com.welredor.bingo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welredor.bingo.game.BingoCard;
import com.welredor.bingo.game.BingoPattern;
import com.welredor.bingo.network.CardSyncPacket;
import com.welredor.bingo.network.GameStatePacket;

import io.netty.buffer.Unpooled;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.stream.IntStream;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on that need no launcher. */
class RulesTest {
    /**
     * Builds the mark bitmask where bit c stands for cell c of the 5x5 card, numbered row by row;
     * cells(0, 12) is 1 | 4096 = 4097.
     */
    private static int cells(int... cells) {
        return IntStream.of(cells).map(c -> 1 << c).reduce(0, (a, b) -> a | b);
    }

    @Test
    void patternsNeedTheirCellsAndTheFreeCentre() {
        int row0 = cells(0, 1, 2, 3, 4);
        int column0 = cells(0, 5, 10, 15, 20);
        // The middle row is cells 10 to 14; leaving out the free centre makes LINEA fail until
        // FREE is added back.
        int middleRowWithoutCentre = cells(10, 11, 13, 14);
        int diagonals = cells(0, 6, 12, 18, 24, 4, 8, 16, 20);
        assertTrue(BingoPattern.LINEA.isComplete(row0));
        assertFalse(BingoPattern.LINEA.isComplete(middleRowWithoutCentre));
        assertTrue(BingoPattern.LINEA.isComplete(middleRowWithoutCentre | cells(BingoPattern.FREE)));
        // DOBLE needs two full lines, so row 0 alone is not enough but row 0 with column 0 is.
        assertFalse(BingoPattern.DOBLE.isComplete(row0));
        assertTrue(BingoPattern.DOBLE.isComplete(row0 | column0));
        assertTrue(BingoPattern.ESQUINAS.isComplete(cells(0, 4, 20, 24)));
        assertFalse(BingoPattern.ESQUINAS.isComplete(cells(0, 4, 20, 23)));
        assertTrue(BingoPattern.X.isComplete(diagonals));
        // X needs the free centre too, though both diagonals are otherwise full.
        assertFalse(BingoPattern.X.isComplete(diagonals & ~cells(BingoPattern.FREE)));
        // (1 << 25) - 1 sets all 25 bits; clearing the centre shows LLENO needs it as well.
        assertFalse(BingoPattern.LLENO.isComplete((1 << 25) - 1 & ~cells(BingoPattern.FREE)));
        assertTrue(BingoPattern.LLENO.isComplete((1 << 25) - 1));
        // byId ignores case, and an unknown id or null falls back to LINEA.
        assertEquals(BingoPattern.ESQUINAS, BingoPattern.byId("ESQUINAS"));
        assertEquals(BingoPattern.LINEA, BingoPattern.byId("bingo"));
        assertEquals(BingoPattern.LINEA, BingoPattern.byId(null));
    }

    @Test
    void cardHoldsTwentyFourDistinctBlocksAroundAMarkedFreeCentre() {
        List<ResourceLocation> pool = IntStream.range(0, 30)
                .mapToObj(i -> new ResourceLocation("minecraft", "block_" + i)).toList();
        // Seed 7 makes the deal repeatable; a pool of 30 leaves 6 blocks unused.
        BingoCard card = new BingoCard(pool, new Random(7));
        assertNull(card.items[12]);
        assertEquals("", card.ids()[12]);
        assertTrue(card.isMarked(12));
        assertEquals(cells(12), card.marks);
        // The centre's item is null, so after removing it a set of 24 shows the other cells hold
        // distinct pool blocks.
        HashSet<ResourceLocation> distinct = new HashSet<>(Arrays.asList(card.items));
        distinct.remove(null);
        assertEquals(24, distinct.size());
        assertTrue(pool.containsAll(distinct));
    }

    @Test
    void packetsComeBackAsTheyWereSent() {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        String[] items = new String[25];
        Arrays.fill(items, "minecraft:tnt");
        items[12] = "";
        // Both packets go into one buffer and are decoded in the same order, so each decode must
        // read exactly the bytes its encode wrote.
        CardSyncPacket.encode(new CardSyncPacket(3, items, cells(0, 12), -1), buf);
        GameStatePacket state = new GameStatePacket(true, false, true, 300, 2, "minecraft:bell",
                List.of("minecraft:cake", "minecraft:loom"), "x", "Ñandú", 70000);
        GameStatePacket.encode(state, buf);

        CardSyncPacket card = CardSyncPacket.decode(buf);
        assertEquals(3, card.round());
        assertArrayEquals(items, card.items());
        assertEquals(cells(0, 12), card.marks());
        assertEquals(-1, card.rejected());
        assertEquals(state, GameStatePacket.decode(buf));
    }
}
