/*
 * Drives the mod end to end through a launcher that takes typed lines (commands, clicks, keys,
 * joins, leaves) and prints what players would see, which each test reads back from standard
 * output as text. launch writes the block pool if given, sends output to a buffer, starts the game
 * as Ana with any other named players and resets pattern and interval; quit closes the game and
 * restores the console after each test. Timing counts game ticks at 20 a second: a round's first
 * draw comes 60 ticks after it starts and later ones one interval apart.
 */
package com.welredor.bingo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welredor.bingo.client.BingoScreen;
import com.welredor.bingo.client.ClientBingoData;
import com.welredor.bingo.game.BingoGame;
import com.welredor.bingo.network.BingoNetwork;
import com.welredor.bingo.network.MarkPacket;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.Objective;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test for each thing the mod does, each through the launcher as a user drives it; Ana is the local player. */
class JobsTest {
    /** 24 blocks: every card holds all of them, so every cell is drawn by the 24th draw. */
    private static final String POOL = Stream.of(("tnt cake bell loom sand melon chest sponge gravel bricks target"
                    + " beacon anvil sculk hopper barrel cactus pumpkin furnace jukebox bedrock lantern observer piston")
            .split(" ")).map(id -> "minecraft:" + id).collect(Collectors.joining("\n"));
    /** Ticks from a round's start to its 24th draw, at 2 s a block. */
    private static final int ALL_DRAWN = 60 + 23 * 40;
    /**
     * Screen point of the card's ¡BINGO! button, sent as a click line.
     */
    private static final String BINGO_BUTTON = "click 330 220";

    /**
     * JUnit gives each test a fresh directory, so a pool file written by one test never reaches
     * another.
     */
    @TempDir
    Path gameDir;
    /**
     * Collects everything the game prints; printed() hands it out and empties it.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream console = System.out;
    private Main game;

    /**
     * With a null pool no file is written, so the mod starts from its own default pool (75 blocks,
     * per modLoads); otherwise the text is written as config/bingo_bloques.txt before the game
     * starts.
     */
    private void launch(String pool, String... players) throws Exception {
        if (pool != null) {
            Files.createDirectories(gameDir.resolve("config"));
            Files.writeString(gameDir.resolve("config/bingo_bloques.txt"), pool);
        }
        // Autoflush puts each printed line into out at once, so printed() sees output right after
        // send returns.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        game = new Main("--gameDir", gameDir.toString(), "--username", "Ana", "--players", String.join(",", players));
        // Pattern and interval outlive a game, and so a test: each test starts from the defaults.
        send("/bingo patron linea", "/bingo intervalo 8");
        // Drops the feedback of the two reset commands, so a test's first printed() holds only its
        // own output.
        printed();
    }

    @AfterEach
    void quit() {
        // game is null when a test has already quit, as leavingTheWorldResetsTheClientGame does.
        if (game != null) game.line("quit");
        System.setOut(console);
    }

    private void send(String... lines) {
        Arrays.stream(lines).forEach(game::line);
    }

    /** What was printed since the last call. */
    private String printed() {
        String text = out.toString(StandardCharsets.UTF_8);
        out.reset();
        return text;
    }

    private ServerPlayer player(String name) {
        return game.server.m_6846_().getPlayerByName(name);
    }

    /**
     * Slots run 0 to 24 row by row on a 5x5 grid with cells 34 px apart from (100, 80); slot 12
     * gives column 2, row 2, so a click at 168 148.
     */
    private void clickSlot(int slot) {
        send("click " + (100 + slot % 5 * 34) + " " + (80 + slot / 5 * 34));
    }

    /**
     * The four corner cells of the grid, as the ESQUINAS pattern needs.
     */
    private void clickCorners() {
        for (int slot : new int[] {0, 4, 20, 24}) clickSlot(slot);
    }

    private int score(String holder) {
        ServerScoreboard sb = game.server.m_129896_();
        return sb.m_83471_(holder, sb.m_83477_("bingo")).m_83400_();
    }

    @Test
    void modLoads() throws Exception {
        launch(null);
        // The mod must be the first loaded and its HUD overlay registered under bingo_hud.
        assertInstanceOf(BingoMod.class, game.mods.get(0));
        assertTrue(game.overlays.containsKey("bingo_hud"));
        send("/bingo estado");
        assertTrue(printed().contains("[feedback] [Bingo] Sin partida. Bombo: 75 bloques."));
    }

    @Test
    void poolIsWrittenWithTheDefaultsAndReadBackClean() throws Exception {
        launch(null);
        Path file = gameDir.resolve("config/bingo_bloques.txt");
        List<String> lines = Files.readAllLines(file);
        // The default file opens with a # header and has diamond_block as its fifth line.
        assertTrue(lines.get(0).startsWith("#"));
        assertEquals("minecraft:diamond_block", lines.get(4));
        // Only 2 of these lines may count as blocks, so blank, comment, malformed and repeated
        // lines must all be dropped on reload.
        Files.writeString(file, "minecraft:tnt\n\n# comentario\nminecraft:diamnd_block\nMinecraft:Stone\n stone \nminecraft:tnt\n");
        send("/bingo recargar");
        assertTrue(printed().contains("[feedback] [Bingo] Bombo recargado: 2 bloques."));
    }

    @Test
    void startDealsCardsToPlayersOnlyAndRefusesWhenItCannot() throws Exception {
        launch(POOL, "Luis", "Eva", "Juez");
        // A spectator is dealt no card.
        player("Eva").spectator = true;
        // Nor is a player with the host tag, which leaves cards for Ana and Luis only.
        player("Juez").m_19880_().add(BingoGame.HOST_TAG);
        send("/bingo iniciar 5", "/bingo estado", "/bingo iniciar 5");
        String said = printed();
        assertTrue(said.contains("[title Luis] ¡BINGO NAVIDEÑO!"));
        assertTrue(said.contains("[chat] ✦ Ronda 1 ✦"));
        assertTrue(said.contains(" 2 cartones "));
        assertTrue(said.contains("[error] [Bingo] Ya hay una partida en curso."));
        // Starting a round opens the card screen for Ana.
        assertInstanceOf(BingoScreen.class, Minecraft.m_91087_().f_91080_);
        // Dropping the first line leaves 23 blocks, one fewer than the 24 a card needs, so
        // starting is refused.
        Files.writeString(gameDir.resolve("config/bingo_bloques.txt"), POOL.substring(POOL.indexOf('\n') + 1));
        send("/bingo terminar", "/bingo recargar", "/bingo iniciar 5");
        assertTrue(printed().contains("[error] [Bingo] El bombo tiene 23 bloques"));
    }

    @Test
    void blocksAreDrawnAtTheIntervalUntilTheDeckAndTheClockRunOut() throws Exception {
        launch(POOL);
        // A 2-minute game with a block every 2 s (40 ticks).
        send("/bingo iniciar 2 2");
        game.tick(59);
        assertFalse(printed().contains("♪"));
        game.tick(1);
        assertTrue(printed().contains("[chat] ♪ #1 "));
        game.tick(39);
        assertFalse(printed().contains("♪"));
        game.tick(1);
        assertTrue(printed().contains("[chat] ♪ #2 "));
        // Draw #2 came at tick 100, 5 s in, so 120 - 5 = 115 seconds remain.
        assertEquals(115, ClientBingoData.secondsLeft);
        // #24 falls at tick 980 and the draw due at 1020 finds the 24-block bag empty, which ends
        // the round.
        game.tick(23 * 40);
        assertTrue(printed().contains("[chat] Se acabaron los bloques del bombo. ¡Nueva ronda!"));
        // The next round begins 60 ticks later, at tick 1080.
        game.tick(60);
        assertTrue(printed().contains("[chat] ✦ Ronda 2 ✦"));
        // Tick 1200 is the halfway point of the 2400-tick game, so one minute remains.
        game.tick(120);
        assertTrue(printed().contains("[chat] ★ ¡Queda 1 minuto de Bingo!"));
        game.tick(1200);
        assertTrue(printed().contains("[chat] ✦ ¡Fin del Bingo! ✦"));
    }

    @Test
    void onlyADrawnBlockCanBeMarkedAndTheCentreNeverChanges() throws Exception {
        launch(POOL);
        send("/bingo iniciar 5");
        game.tick(60);
        // The card cell holding the one block drawn so far.
        int slot = Arrays.asList(ClientBingoData.items).indexOf(ClientBingoData.current);
        clickSlot(slot);
        assertTrue(ClientBingoData.isMarked(slot));
        clickSlot(slot);
        assertFalse(ClientBingoData.isMarked(slot));
        // Only one block has been drawn and a card's blocks are distinct, so cell 0 or 1,
        // whichever is not slot, has not been drawn.
        int notDrawn = slot == 0 ? 1 : 0;
        printed();
        clickSlot(notDrawn);
        assertFalse(ClientBingoData.isMarked(notDrawn));
        assertEquals(notDrawn, ClientBingoData.rejectedSlot);
        assertTrue(printed().contains("[actionbar Ana] Ese bloque todavía no ha salido"));
        // A mark request for the free centre, sent straight over the network, must leave it
        // marked, while slot, clicked again, is marked as usual.
        BingoNetwork.toServer(new MarkPacket(12));
        clickSlot(slot);
        assertTrue(ClientBingoData.isMarked(12));
        assertTrue(ClientBingoData.isMarked(slot));
    }

    @Test
    void aCompletePatternWinsAPointForThePlayerOrTeamAndAFalseCallWaits() throws Exception {
        launch(POOL);
        // Both calls come before any draw: the first is false, and the second falls in the wait
        // that follows a false call.
        send("/bingo patron esquinas", "/bingo iniciar 5 2", BINGO_BUTTON, BINGO_BUTTON);
        String said = printed();
        assertTrue(said.contains("[actionbar Ana] ¡Todavía no tienes 4 esquinas!"));
        assertTrue(said.contains("[actionbar Ana] Espera un momento antes de volver a cantar"));
        // POOL holds exactly the 24 blocks of every card, so after ALL_DRAWN every cell, corners
        // included, has been drawn.
        game.tick(ALL_DRAWN);
        clickCorners();
        game.tick(1);
        send("screen", BINGO_BUTTON);
        said = printed();
        // Before the call the button label is drawn white (#FFFFFFFF); a tick after the win it is
        // grey (#FFA0A0A0).
        assertTrue(said.contains("#FFFFFFFF ★ ¡BINGO! ★"));
        assertTrue(said.contains("[title Ana] ¡BINGO!"));
        assertTrue(said.contains("[chat] ★ ¡BINGO de Ana! +1 punto (ronda 1, 24 bloques)"));
        assertEquals(1, score("Ana"));
        game.tick(1);
        send("screen");
        assertTrue(printed().contains("#FFA0A0A0 ★ ¡BINGO! ★"));
        // Round 2 begins 100 ticks (5 s) after the winning call: 1 + 99.
        game.tick(99);
        assertTrue(printed().contains("✦ Ronda 2 ✦"));

        ServerScoreboard sb = game.server.m_129896_();
        // With Ana on team Rojo, the point goes to the holder Rojo and the chat names both.
        sb.addPlayerToTeam("Ana", sb.addPlayerTeam("Rojo"));
        // ALL_DRAWN counts from round 2's start, so every cell is drawn again.
        game.tick(ALL_DRAWN);
        clickCorners();
        send(BINGO_BUTTON);
        assertTrue(printed().contains("[chat] ★ ¡BINGO de Ana (Rojo)! +1 punto (ronda 2, 24 bloques)"));
        assertEquals(1, score("Rojo"));
    }

    @Test
    void endRanksTheScoreboardAndNamesTiedLeaders() throws Exception {
        launch(POOL);
        // Ending at once, with nobody having called, says so and clears Ana's card and screen.
        send("/bingo iniciar 5", "/bingo terminar");
        assertTrue(printed().contains("[subtitle Ana] Nadie cantó bingo"));
        assertFalse(ClientBingoData.hasCard());
        assertNull(Minecraft.m_91087_().f_91080_);
        ServerScoreboard sb = game.server.m_129896_();
        Objective bingo = sb.m_83477_("bingo");
        sb.addPlayerTeam("Rojo");
        // Eva has 1 point, Luis 2 and team Rojo 2.
        sb.m_83471_("Eva", bingo).m_83393_(1);
        sb.m_83471_("Luis", bingo).m_83393_(2);
        sb.m_83471_("Rojo", bingo).m_83393_(2);
        send("/bingo iniciar 5", "/bingo terminar");
        String said = printed();
        // Luis and Rojo tie on 2 and are both named; Eva is listed third, not second, as two
        // holders rank above her.
        assertTrue(said.contains("[subtitle Ana] Gana: Luis y Rojo"));
        assertTrue(said.contains("[chat]   3. Eva — 1 punto\n"));
    }

    @Test
    void pauseStopsTheClockAndTheDraws() throws Exception {
        launch(POOL);
        send("/bingo pausa");
        assertTrue(printed().contains("[error] [Bingo] No hay partida en curso."));
        // Pausing at tick 0 and closing the card with escape lets the HUD show the frozen clock at
        // the full 5:00.
        send("/bingo iniciar 5", "/bingo pausa", "key escape");
        game.tick(200);
        send("screen");
        String said = printed();
        assertFalse(said.contains("♪"));
        assertTrue(said.contains("#FFFFFF55 EN PAUSA"));
        assertTrue(said.contains("#FFFFFFFF 5:00"));
        send("/bingo reanudar");
        // The first draw still comes 60 ticks after resuming, as none of the 200 paused ticks
        // counted.
        game.tick(60);
        assertTrue(printed().contains("[chat] ♪ #1 "));
    }

    @Test
    void skippingARoundGivesNoPointAndNewCards() throws Exception {
        launch(POOL);
        send("/bingo siguiente");
        assertTrue(printed().contains("[error] [Bingo] No hay partida en curso."));
        send("/bingo iniciar 5", "/bingo siguiente");
        assertTrue(printed().contains("[chat] Ronda anulada por el organizador"));
        // After a skipped round the next one starts 40 ticks (2 s) later; tick 39 is the last
        // without it.
        game.tick(39);
        assertFalse(printed().contains("Ronda 2"));
        game.tick(1);
        assertTrue(printed().contains("[chat] ✦ Ronda 2 ✦"));
        assertEquals(2, ClientBingoData.cardRound);
        ServerScoreboard sb = game.server.m_129896_();
        // The skipped round gave nobody a score.
        assertTrue(sb.m_83498_(sb.m_83477_("bingo")).isEmpty());
    }

    @Test
    void patternIsSetByWordAndSuggested() throws Exception {
        launch(POOL);
        // An unknown word such as nada falls back to Una línea.
        send("/bingo patron x", "/bingo patron nada");
        String said = printed();
        assertTrue(said.contains("[feedback] [Bingo] Patrón: Forma de X"));
        assertTrue(said.contains("[feedback] [Bingo] Patrón: Una línea"));
        // Only pattern ids that start with the typed l are offered.
        assertEquals(List.of("linea", "lleno"),
                game.dispatcher.suggest("bingo patron l", new CommandSourceStack(game.server, 4)));
        // Changing the pattern mid-game takes effect at once and reaches the client.
        send("/bingo iniciar 5", "/bingo patron lleno");
        assertTrue(printed().contains("[chat] Nuevo patrón: Cartón lleno (aplica ya)"));
        assertEquals("lleno", ClientBingoData.patternId);
    }

    @Test
    void intervalSetsTheTimeBetweenBlocksWithinTwoToSixtySeconds() throws Exception {
        launch(POOL);
        // 61 is above the 2 to 60 s range and is refused.
        send("/bingo intervalo 3", "/bingo intervalo 61");
        String said = printed();
        assertTrue(said.contains("[feedback] [Bingo] Un bloque cada 3 s."));
        assertTrue(said.contains("[error] "));
        send("/bingo iniciar 5");
        // At 3 s (60 ticks) a block, #2 falls at tick 60 + 60 = 120, not at 119.
        game.tick(60 + 59);
        assertFalse(printed().contains("♪ #2"));
        game.tick(1);
        assertTrue(printed().contains("[chat] ♪ #2 "));
    }

    @Test
    void resetPointsWipesEveryHolder() throws Exception {
        launch(POOL);
        // Resetting an empty board first must not get in the way of the second reset.
        send("/bingo puntos reiniciar");
        ServerScoreboard sb = game.server.m_129896_();
        // Both a player and a team name hold points before the reset.
        sb.m_83471_("Luis", sb.m_83477_("bingo")).m_83393_(3);
        sb.m_83471_("Rojo", sb.m_83477_("bingo")).m_83393_(1);
        send("/bingo puntos reiniciar");
        assertTrue(printed().contains("[feedback] [Bingo] Puntos del Bingo reiniciados."));
        assertTrue(sb.m_83498_(sb.m_83477_("bingo")).isEmpty());
    }

    @Test
    void statusTellsTheGameInOneLine() throws Exception {
        launch(POOL, "Luis");
        send("/bingo estado");
        assertTrue(printed().contains(
                "[feedback] [Bingo] Sin partida. Bombo: 24 bloques. Patrón: Una línea. Intervalo: 8 s.\n"));
        send("/bingo iniciar 5");
        // 80 ticks is 4 s, so 5:00 shows 4:56; one block fell at tick 60 and the next is due at
        // 220.
        game.tick(80);
        send("/bingo pausa", "/bingo estado");
        assertTrue(printed().contains("[feedback] [Bingo] Ronda 1 · 4:56 restantes (PAUSA) · 1 bloques salidos"
                + " · 2 cartones · patrón Una línea · cada 8 s\n"));
    }

    @Test
    void aPlayerWhoComesBackGetsTheSameCardAndANewcomerANewOne() throws Exception {
        launch(POOL, "Luis");
        send("/bingo iniciar 5");
        game.tick(60);
        clickSlot(Arrays.asList(ClientBingoData.items).indexOf(ClientBingoData.current));
        String[] card = ClientBingoData.items.clone();
        int marks = ClientBingoData.marks;
        send("leave Ana");
        // Posting LoggingOut by hand runs ClientForgeEvents.onLoggingOut and wipes the client
        // copy, so the equal card and marks below must come back from the server.
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        send("join Ana", "join Eva", "/bingo estado");
        assertArrayEquals(card, ClientBingoData.items);
        assertEquals(marks, ClientBingoData.marks);
        assertEquals(1, ClientBingoData.round);
        // Ana's card is given back, not dealt again, and the newcomer Eva gets the third card.
        assertTrue(printed().contains(" 3 cartones "));
    }

    @Test
    void hudShowsTheGameOnlyWhileOneRunsAndTheCardIsClosed() throws Exception {
        launch(POOL);
        send("screen");
        assertTrue(printed().contains("[screen] 0 drawn"));
        // With the card screen open the HUD is hidden.
        send("/bingo iniciar 1", "screen");
        assertFalse(printed().contains("BINGO · Ronda"));
        send("key escape");
        game.tick(60);
        send("screen");
        String hud = printed();
        assertTrue(hud.contains("text 10,10 #FFFFD700 BINGO · Ronda 1"));
        // One minute less the 3 s gone is 0:57, drawn in red.
        assertTrue(hud.contains("#FFFF5555 0:57"));
        // The block just drawn, drawn at twice the size below the title.
        assertTrue(hud.contains("item 13,25 x2.0 " + ClientBingoData.current));
        assertTrue(hud.contains("#FFDDDDDD [B] Abrir cartón"));
    }

    @Test
    void cardKeyOpensTheCardOrSaysThereIsNoneAndClosesIt() throws Exception {
        launch(POOL, "Luis");
        player("Ana").m_19880_().add(BingoGame.HOST_TAG);
        send("/bingo iniciar 5", "key b");
        // The key is read in the client tick handler, so a tick must pass before the press takes
        // effect.
        game.tick(1);
        assertTrue(printed().contains("[actionbar Ana] No tienes cartón en esta ronda"));
        assertNull(Minecraft.m_91087_().f_91080_);
        // Without the host tag Ana gets a card in the round that follows the skip, 40 ticks later.
        player("Ana").m_19880_().clear();
        send("/bingo siguiente");
        game.tick(40);
        send("key escape");
        assertNull(Minecraft.m_91087_().f_91080_);
        send("key b");
        game.tick(1);
        assertInstanceOf(BingoScreen.class, Minecraft.m_91087_().f_91080_);
        // No tick here: with the card open, the key closes it at once.
        send("key b");
        assertNull(Minecraft.m_91087_().f_91080_);
    }

    @Test
    void leavingTheWorldResetsTheClientGame() throws Exception {
        launch(POOL);
        send("/bingo iniciar 5");
        game.tick(60);
        send("quit");
        // The game has already quit, so the @AfterEach step must not send quit again.
        game = null;
        assertFalse(ClientBingoData.running);
        assertFalse(ClientBingoData.hasCard());
        assertEquals(0, ClientBingoData.round);
        assertEquals("", ClientBingoData.current);
    }
}
