/*
 * Runs a bingo session on the server: start deals cards and arms a tick countdown, tick draws
 * items from a shuffled deck at a set interval, players mark cells and call bingo, and a valid
 * call locks the round, scores a point and schedules a re-deal. All state sits in one shared
 * instance changed by commands, player actions and the per-tick hook. Every change is pushed to
 * clients as a GameStatePacket, and card changes go only to their owner. The locked flag separates
 * an open round from the pause after it, which lockTicks counts down before startRound deals
 * again.
 */
package com.welredor.bingo.game;

import com.welredor.bingo.network.BingoNetwork;
import com.welredor.bingo.network.CardSyncPacket;
import com.welredor.bingo.network.GameStatePacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Score;
import net.minecraft.world.scores.Team;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Estado de la partida (singleton).
 * Los jugadores no se unen explícitamente: reciben un cartón al empezar
 * cada ronda o al entrar mientras la ronda sigue abierta.
 */
public class BingoGame {

  private static final BingoGame INSTANCE = new BingoGame();
  public static BingoGame get() {
    return INSTANCE;
  }

  public static final String OBJECTIVE = "bingo";
  public static final String HOST_TAG = "bingo_host";

  /**
   * All three are tick counts at 20 per second, so 100 is 5 s and 60 is 3 s.
   */
  private static final int WIN_PAUSE_TICKS = 100; // pausa tras cantar bingo
  private static final int ROUND_START_DELAY = 60; // pausa entre rondas
  private static final int FAIL_COOLDOWN = 60; // margen anti-spam por fallo

  private final Random random = new Random();
  /**
   * Replaced as a whole by reloadPool; each round copies it into deck, so a reload reaches players
   * at the next startRound.
   */
  private List<ResourceLocation> pool = new ArrayList<>();
  private MinecraftServer server;

  // Estado de la partida
  private boolean running;
  private boolean paused;
  private boolean locked; // evita el doble bingo y bloquea marcas entre rondas
  /**
   * Set to minutes × 1200; for example, 30 minutes gives 36,000 ticks.
   */
  private int ticksLeft; // cuenta atrás global total
  private int drawCooldown; // ticks hasta el siguiente bloque
  private int lockTicks; // ticks hasta iniciar la siguiente ronda
  private int round;
  private int drawInterval = 160; // 8 s entre bloques
  private BingoPattern pattern = BingoPattern.LINEA;
  private String lastWinner = "";

  /**
   * deck is this round's shuffled copy of pool and is drawn from its end; drawn keeps draw order
   * for the state packet, while drawnSet gives a fast membership test when checking marks.
   */
  private final List<ResourceLocation> deck = new ArrayList<>();
  private final List<ResourceLocation> drawn = new ArrayList<>();
  private final Set<ResourceLocation> drawnSet = new HashSet<>();
  private final Map<UUID, BingoCard> cards = new HashMap<>();
  /**
   * Maps each player to the server tick before which another bingo call is refused.
   */
  private final Map<UUID, Integer> failUntil = new HashMap<>();

  public void onServerStarting(MinecraftServer server) {
    this.server = server;
    this.pool = BlockPool.load();
    resetState();
  }

  public void onServerStopped() {
    resetState();
    this.server = null;
  }

  /**
   * Leaves pool, pattern and drawInterval alone, so settings chosen before a game survive start.
   */
  private void resetState() {
    this.locked = false;
    this.paused = false;
    this.running = false;
    this.round = 0;
    this.lockTicks = 0;
    this.drawCooldown = 0;
    this.ticksLeft = 0;
    this.lastWinner = "";
    this.deck.clear();
    this.drawn.clear();
    this.drawnSet.clear();
    this.cards.clear();
    this.failUntil.clear();
  }

  /** Recarga bingo_bloques.txt sin reiniciar (válido para la siguiente ronda). */
  public int reloadPool() {
    this.pool = BlockPool.load();
    return pool.size();
  }

  // ===================================================== Ciclo de partida

  /** @return null si arranca, o el motivo de error. */
  public String start(MinecraftServer server, int minutes, int intervalSeconds) {
    // Stored before the checks because ensureObjective, chatAll and startRound all read this
    // field.
    this.server = server;
    if (running) {
      return "Ya hay una partida en curso. Usa /bingo terminar primero.";
    }
    // 24 is the number of non-free cells each BingoCard fills from the pool.
    if (pool.size() < 24) {
      return "El bombo tiene " + pool.size()
          + " bloques; necesita mínimo 24 (revisa config/bingo_bloques.txt).";
    }
    resetState();
    // Any value that is not positive keeps the previous drawInterval; for example, 5 seconds
    // becomes 100 ticks.
    if (intervalSeconds > 0) {
      this.drawInterval = intervalSeconds * 20;
    }
    running = true;
    ticksLeft = minutes * 60 * 20;
    ensureObjective();

    titleAll(Component.m_237113_("¡BINGO NAVIDEÑO!").m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD),
        Component.m_237113_(minutes + " minutos · Patrón: " + pattern.label).m_130940_(ChatFormatting.WHITE),
        10, 60, 20);
    soundAll(SoundEvents.f_12275_, 1.0F);
    startRound();
    return null;
  }

  /**
   * Every timer counts calls to this method, so while paused all of them, including ticksLeft,
   * stay frozen.
   */
  public void tick() {
    if (!running || paused || server == null) {
      return;
    }

    // Reaching zero ends the game even during the pause after a win.
    ticksLeft--;
    if (ticksLeft <= 0) {
      finish();
      return;
    }
    // Exactly 1200 is hit at most once per game; in a 1-minute game the counter starts at 1200 and
    // is decremented before this check, so the warning does not appear.
    if (ticksLeft == 60 * 20) {
      chatAll(Component.m_237113_("★ ¡Queda 1 minuto de Bingo!").m_130944_(ChatFormatting.RED, ChatFormatting.BOLD));
    }

    // While locked no items are drawn and drawCooldown stays as it was.
    if (locked) {
      // Tras cantar bingo, hay una pausa breve y después nueva ronda automática.
      if (--lockTicks <= 0) {
        startRound();
      }
    } else if (--drawCooldown <= 0) {
      // The first draw of a round waits the ROUND_START_DELAY that startRound sets, and each later
      // draw waits drawInterval.
      drawNext();
      drawCooldown = drawInterval;
    }

    // A periodic resync once per second of game time, on top of the broadcasts sent on each event.
    if (ticksLeft % 20 == 0) {
      broadcastState();
    }
  }

  /**
   * Clears all per-round state, including failure cooldowns, then deals to eligible online
   * players. Cards are built from the full pool and the deck is an independent shuffle of that
   * pool, so every item on a card can eventually be drawn.
   */
  private void startRound() {
    round++;
    locked = false;
    lastWinner = "";
    drawn.clear();
    drawnSet.clear();
    cards.clear();
    failUntil.clear();
    deck.clear();
    deck.addAll(pool);
    Collections.shuffle(deck, random);

    // Players who join later while the round is open receive a card through onPlayerJoin.
    for (ServerPlayer p : server.m_6846_().m_11314_()) {
      if (isEligible(p)) {
        giveCard(p);
      }
    }
    drawCooldown = ROUND_START_DELAY;

    chatAll(Component.m_237113_("✦ Ronda " + round + " ✦ ").m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD)
        .m_7220_(Component.m_237113_("Patrón: " + pattern.label + " · Cartones nuevos repartidos")
            .m_130940_(ChatFormatting.YELLOW)));
    soundAll(SoundEvents.f_12211_.m_203334_(), 1.0F);
    broadcastState();
  }

  /**
   * An empty deck closes the round with no winner, and the normal lock countdown then starts a new
   * one.
   */
  private void drawNext() {
    if (deck.isEmpty()) {
      // Se acabaron los bloques: cerrar la ronda sin ganador.
      locked = true;
      lockTicks = ROUND_START_DELAY;
      lastWinner = "";
      chatAll(Component.m_237113_("Se acabaron los bloques del bombo. ¡Nueva ronda!").m_130940_(ChatFormatting.YELLOW));
      broadcastState();
      return;
    }
    // Removing from the end avoids shifting the rest of the list.
    ResourceLocation id = deck.remove(deck.size() - 1);
    drawn.add(id);
    drawnSet.add(id);

    // The id is resolved as an item only to show its hover name in chat.
    ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(id));
    chatAll(Component.m_237113_("♪ ").m_130940_(ChatFormatting.GOLD)
        .m_7220_(Component.m_237113_("#" + drawn.size() + " ").m_130940_(ChatFormatting.GRAY))
        .m_7220_(stack.m_41786_().m_6881_().m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD)));
    soundAll(SoundEvents.f_12210_.m_203334_(), 1.2F);
    broadcastState();
  }

  /**
   * Replaces any card already stored for this UUID and sends it with no rejected slot.
   */
  private void giveCard(ServerPlayer p) {
    BingoCard card = new BingoCard(pool, random);
    cards.put(p.m_20148_(), card);
    syncCard(p, card, -1);
  }

  /**
   * Players for whom m_5833_ is true, or whose m_19880_ set contains HOST_TAG, get no card.
   */
  private boolean isEligible(ServerPlayer p) {
    return !p.m_5833_() && !p.m_19880_().contains(HOST_TAG);
  }

  // ===================================================== Interacciones de jugador

  public void mark(ServerPlayer p, int slot) {
    // Marks are ignored with no game running and between rounds, so a card cannot change while it
    // waits to be replaced.
    if (!running || locked) {
      return;
    }
    BingoCard card = cards.get(p.m_20148_());
    // The FREE slot cannot be toggled, so its bit stays set from construction.
    if (card == null || slot < 0 || slot >= 25 || slot == BingoPattern.FREE) {
      return;
    }
    // Unmarking is always allowed; marking needs the slot's item to have been drawn this round.
    if (card.isMarked(slot)) {
      card.setMarked(slot, false);
      syncCard(p, card, -1);
    } else if (drawnSet.contains(card.items[slot])) {
      card.setMarked(slot, true);
      syncCard(p, card, -1);
    } else {
      syncCard(p, card, slot); // rechazo: la casilla vuelve con su marca anterior
      p.m_6330_(SoundEvents.f_12507_, SoundSource.MASTER, 0.6F, 1.0F);
      p.m_5661_(Component.m_237113_("Ese bloque todavía no ha salido")
          .m_130940_(ChatFormatting.RED), true);
    }
  }

  /**
   * The checks run in order: between rounds the player gets a notice, with no card the call is
   * dropped, during the cooldown it is refused, and only a complete pattern wins.
   */
  public void callBingo(ServerPlayer p) {
    if (!running) {
      return;
    }
    if (locked) {
      p.m_5661_(Component.m_237113_("Esta ronda ya terminó").m_130940_(ChatFormatting.GRAY), true);
      return;
    }
    BingoCard card = cards.get(p.m_20148_());
    if (card == null) {
      return;
    }
    // now and failUntil use the same m_129921_ counter; a failed call at 500 blocks further calls
    // until 560, that is 3 s.
    int now = server.m_129921_();
    Integer until = failUntil.get(p.m_20148_());
    if (until != null && now < until) {
      p.m_5661_(Component.m_237113_("Espera un momento antes de volver a cantar")
          .m_130940_(ChatFormatting.GRAY), true);
      return;
    }
    // The mask passed includes the FREE bit, so patterns through the centre count it as marked.
    if (!pattern.isComplete(card.marks)) {
      failUntil.put(p.m_20148_(), now + FAIL_COOLDOWN);
      p.m_6330_(SoundEvents.f_12507_, SoundSource.MASTER, 0.8F, 0.9F);
      p.m_5661_(Component.m_237113_("¡Todavía no tienes " + pattern.label.toLowerCase() + "!")
          .m_130940_(ChatFormatting.RED), true);
      return;
    }
    win(p);
  }

  private void win(ServerPlayer p) {
    // Locking first makes any later call in this round get the "round over" reply, so only one win
    // is scored.
    locked = true;
    lockTicks = WIN_PAUSE_TICKS;
    lastWinner = p.m_36316_().getName();

    // +1 en BINGO al jugador o a su equipo si es de un scoreboard team.
    Team team = p.m_5647_();
    // With a team, the team name is the score holder so teammates share one score; otherwise it is
    // the player's m_6302_ name.
    String holder = team != null ? team.m_5758_() : p.m_6302_();
    Objective obj = ensureObjective();
    server.m_129896_().m_83471_(holder, obj).m_83393_(1);

    MutableComponent who = p.m_5446_().m_6881_();
    if (team instanceof PlayerTeam pt) {
      who.m_7220_(Component.m_237113_(" (").m_130940_(ChatFormatting.WHITE))
          .m_7220_(pt.m_83367_()).m_7220_(Component.m_237113_(")").m_130940_(ChatFormatting.WHITE));
    }
    titleAll(Component.m_237113_("¡BINGO!").m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD),
        who.m_6881_().m_7220_(Component.m_237113_("  +1 punto").m_130940_(ChatFormatting.GREEN)), 5, 60, 15);
    chatAll(Component.m_237113_("★ ¡BINGO de ").m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD)
        .m_7220_(who)
        .m_7220_(Component.m_237113_("! +1 punto (ronda " + round + ", " + drawn.size() + " bloques)")
            .m_130940_(ChatFormatting.GOLD)));
    soundAll(SoundEvents.f_12496_, 1.0F);
    broadcastState();
  }

  // ===================================================== Comandos de juez

  public void finish() {
    if (!running) {
      return;
    }
    // Clearing running stops tick, marks and calls; the scores are then ranked highest first.
    running = false;
    locked = false;

    ServerScoreboard sb = server.m_129896_();
    Objective obj = sb.m_83477_(OBJECTIVE);
    // With no objective the ranking is empty and the "no one called bingo" branch runs.
    List<Score> scores = obj == null ? new ArrayList<>() : new ArrayList<>(sb.m_83498_(obj));
    scores.sort((a, b) -> Integer.compare(b.m_83400_(), a.m_83400_()));

    chatAll(Component.m_237113_("✦ ¡Fin del Bingo! ✦").m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
    Component subtitle;
    // Every holder tied for the top score is named, joined by "y"; scores 3, 3, 1 name the first
    // two. A top score of 0 counts as no winner.
    if (!scores.isEmpty() && scores.get(0).m_83400_() > 0) {
      int top = scores.get(0).m_83400_();
      MutableComponent winners = Component.m_237119_();
      boolean first = true;
      for (Score s : scores) { // pueden ser varios si hay empate
        if (s.m_83400_() != top) {
          break;
        }
        if (!first) {
          winners.m_7220_(Component.m_237113_(" y ").m_130940_(ChatFormatting.WHITE));
        }
        winners.m_7220_(holderName(s.m_83405_()));
        first = false;
      }
      subtitle = Component.m_237113_("Gana: ").m_130940_(ChatFormatting.WHITE).m_7220_(winners);
      int pos = 1;
      // Positions are numbered in list order, so tied holders still get different numbers.
      for (Score s : scores) {
        chatAll(Component.m_237113_("  " + pos++ + ". ").m_130940_(ChatFormatting.GRAY)
            .m_7220_(holderName(s.m_83405_()))
            .m_7220_(Component.m_237113_(" — " + s.m_83400_() + (s.m_83400_() == 1 ? " punto" : " puntos"))
                .m_130940_(ChatFormatting.YELLOW)));
      }
    } else {
      subtitle = Component.m_237113_("Nadie cantó bingo").m_130940_(ChatFormatting.GRAY);
    }
    titleAll(Component.m_237113_("¡Fin del Bingo!").m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD),
        subtitle, 10, 100, 20);
    soundAll(SoundEvents.f_12496_, 0.8F);
    // Only cards are cleared; round, drawn and the deck stay until the next start runs resetState,
    // so the final state packet still shows this round's draws with running false.
    cards.clear();
    broadcastState();
  }

  /**
   * Calling it with the value already set still announces and returns true.
   */
  public boolean setPaused(boolean value) {
    if (!running) {
      return false;
    }
    paused = value;
    chatAll(Component.m_237113_(value ? "Bingo en pausa" : "¡Bingo reanudado!").m_130940_(ChatFormatting.YELLOW));
    broadcastState();
    return true;
  }

  /** Anula la ronda actual sin repartir puntos y da cartones nuevos. */
  public boolean skipRound() {
    if (!running) {
      return false;
    }
    // Reuses the post-round lock: after 40 ticks (2 s) tick calls startRound, which clears every
    // card and deals new ones. While paused the countdown does not advance.
    locked = true;
    lockTicks = 40;
    lastWinner = "";
    chatAll(Component.m_237113_("Ronda anulada por el organizador").m_130940_(ChatFormatting.GRAY));
    broadcastState();
    return true;
  }

  public void setPattern(BingoPattern p) {
    // callBingo reads the pattern at call time, so the new one applies at once to existing marks.
    this.pattern = p;
    if (running) {
      chatAll(Component.m_237113_("Nuevo patrón: " + p.label + " (aplica ya)").m_130940_(ChatFormatting.YELLOW));
      broadcastState();
    }
  }

  public void setInterval(int seconds) {
    // For example, going from 8 s to 3 s with 100 ticks still pending cuts the wait to 60, instead
    // of finishing the old wait first.
    this.drawInterval = seconds * 20;
    this.drawCooldown = Math.min(drawCooldown, drawInterval);
  }

  public void resetPoints(MinecraftServer server) {
    // Storing the server lets this run before any game has started.
    this.server = server;
    ServerScoreboard sb = server.m_129896_();
    Objective obj = sb.m_83477_(OBJECTIVE);
    if (obj != null) {
      // Removing and recreating the objective starts every holder from zero.
      sb.m_83502_(obj);
    }
    ensureObjective();
  }

  public String status() {
    if (!running) {
      return "Sin partida. Bombo: " + pool.size() + " bloques. Patrón: " + pattern.label
          + ". Intervalo: " + (drawInterval / 20) + " s.";
    }
    // For example, 2450 ticks left is 122 s, shown as "2:02".
    int s = ticksLeft / 20;
    return String.format("Ronda %d · %d:%02d restantes%s · %d bloques salidos · %d cartones · patrón %s · cada %d s",
        round, s / 60, s % 60, paused ? " (PAUSA)" : "", drawn.size(), cards.size(),
        pattern.label, drawInterval / 20);
  }

  // ===================================================== Red y jugadores

  /** Al entrar un jugador: cartón vigente o uno nuevo si la ronda sigue abierta. */
  public void onPlayerJoin(ServerPlayer p) {
    if (!running) {
      return;
    }
    // Cards are keyed by UUID, so a reconnecting player gets back the same card and marks.
    BingoCard card = cards.get(p.m_20148_());
    if (card != null) {
      syncCard(p, card, -1);
    } else if (!locked && isEligible(p)) {
      giveCard(p);
    }
    // Sent straight away so the joining player does not wait for the next periodic broadcast.
    BingoNetwork.toPlayer(p, buildState());
  }

  private Objective ensureObjective() {
    ServerScoreboard sb = server.m_129896_();
    Objective obj = sb.m_83477_(OBJECTIVE);
    if (obj == null) {
      obj = sb.m_83436_(OBJECTIVE, ObjectiveCriteria.f_83588_,
          Component.m_237113_("✦ BINGO ✦").m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD),
          ObjectiveCriteria.RenderType.INTEGER);
    }
    sb.m_7136_(1, obj); // lista de TAB
    return obj;
  }

  /**
   * The holder string is either a team name or a player name; a matching team shows its display
   * name, anything else is shown as plain text.
   */
  private Component holderName(String holder) {
    PlayerTeam team = server.m_129896_().m_83489_(holder);
    return team != null ? team.m_83367_() : Component.m_237113_(holder).m_130940_(ChatFormatting.WHITE);
  }

  private void syncCard(ServerPlayer p, BingoCard card, int rejected) {
    // rejected is -1 when no slot was refused, otherwise the slot whose mark the client must
    // restore.
    BingoNetwork.toPlayer(p, new CardSyncPacket(round, card.ids(), card.marks, rejected));
  }

  private GameStatePacket buildState() {
    // current is the newest draw and recent holds up to five earlier ones, newest first; with 8
    // drawn, current is index 7 and recent covers indices 6 down to 2.
    String current = drawn.isEmpty() ? "" : drawn.get(drawn.size() - 1).toString();
    List<String> recent = new ArrayList<>();
    for (int i = drawn.size() - 2; i >= 0 && recent.size() < 5; i--) {
      recent.add(drawn.get(i).toString());
    }
    // Remaining time is sent in whole seconds, clamped at zero.
    return new GameStatePacket(running, paused, locked, Math.max(0, ticksLeft / 20),
        round, current, recent, pattern.id, lastWinner, drawn.size());
  }

  private void broadcastState() {
    BingoNetwork.toAll(buildState());
  }

  // ===================================================== Anuncios

  private void chatAll(Component msg) {
    server.m_6846_().m_240416_(msg, false);
  }

  /**
   * Volume is fixed at 0.9; only pitch differs between calls.
   */
  private void soundAll(SoundEvent sound, float pitch) {
    for (ServerPlayer p : server.m_6846_().m_11314_()) {
      p.m_6330_(sound, SoundSource.MASTER, 0.9F, pitch);
    }
  }

  /**
   * in, stay and out are in ticks; the subtitle is sent before the title because the client shows
   * a subtitle only alongside the next title it receives.
   */
  private void titleAll(Component title, Component subtitle, int in, int stay, int out) {
    for (ServerPlayer p : server.m_6846_().m_11314_()) {
      p.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(in, stay, out));
      p.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(subtitle));
      p.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(title));
    }
  }
}
