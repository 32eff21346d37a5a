/*
 * Holds one player's 5×5 card: items dealt from a shuffled copy of the pool into every slot except
 * the FREE one, and a bitmask of marked slots that BingoGame tests against the pattern and sends
 * to the player's client.
 */
package com.welredor.bingo.game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.resources.ResourceLocation;

/** Cartón individual: 24 bloques aleatorios + el centro libre (índice 12). */
public class BingoCard {

  /**
   * Indexed by slot; the FREE slot is left null.
   */
  public final ResourceLocation[] items = new ResourceLocation[25];
  /** Bitmask de casillas marcadas. Empieza con el centro marcado. */
  public int marks = 1 << BingoPattern.FREE;

  /**
   * The pool needs at least 24 entries or copy.get runs past the end, which BingoGame.start checks
   * before any card is dealt. The shuffle acts on a new list, so the caller's pool order is
   * untouched.
   */
  public BingoCard(List<ResourceLocation> pool, Random rng) {
    List<ResourceLocation> copy = new ArrayList<>(pool);
    Collections.shuffle(copy, rng);
    int k = 0;
    for (int i = 0; i < 25; i++) {
      if (i == BingoPattern.FREE) {
        continue;
      }
      items[i] = copy.get(k++);
    }
  }

  public boolean isMarked(int slot) {
    // Slot n is bit n; for example, slot 3 tests the value 8.
    return (marks & (1 << slot)) != 0;
  }

  public void setMarked(int slot, boolean value) {
    if (value) {
      marks |= (1 << slot);
    } else {
      marks &= ~(1 << slot);
    }
  }

  public String[] ids() {
    String[] out = new String[25];
    for (int i = 0; i < 25; i++) {
      // The null FREE slot becomes an empty string, so the packet array holds no nulls.
      out[i] = items[i] == null ? "" : items[i].toString();
    }
    return out;
  }
}
