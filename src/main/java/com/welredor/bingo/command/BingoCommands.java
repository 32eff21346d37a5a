/*
 * Builds the /bingo command tree and routes every subcommand to the shared BingoGame instance,
 * turning each result into a reply to the command source. Subcommands whose game method can refuse
 * (start, pause, resume, skip) map a false result or an error string to fail, which returns 0, and
 * success to ok, which returns 1. Brigadier range-checks the numeric arguments before any game
 * method runs, so BingoGame receives 1–180 minutes and 2–60 seconds per draw.
 */
package com.welredor.bingo.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.welredor.bingo.game.BingoGame;
import com.welredor.bingo.game.BingoPattern;

import java.util.Arrays;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;

/** /bingo — consola del organizador (necesita permiso nivel 2). */
public final class BingoCommands {

  /**
   * Never instantiated; the class only holds static registration helpers.
   */
  private BingoCommands() {
  }

  public static void register(CommandDispatcher<CommandSourceStack> d) {
    // The requires predicate on the root literal applies to every subcommand below it. The
    // one-argument form of iniciar passes -1 as the interval, which BingoGame.start reads as "keep
    // the current interval" because it only overwrites the interval for positive values.
    d.register(Commands.m_82127_("bingo")
        .requires(s -> s.m_6761_(2))
        .then(Commands.m_82127_("iniciar")
            .then(Commands.m_82129_("minutos", IntegerArgumentType.integer(1, 180))
                .executes(c -> start(c, IntegerArgumentType.getInteger(c, "minutos"), -1))
                .then(Commands.m_82129_("segundos_entre_bloques", IntegerArgumentType.integer(2, 60))
                    .executes(c -> start(
                        c,
                        IntegerArgumentType.getInteger(c, "minutos"),
                        IntegerArgumentType.getInteger(c, "segundos_entre_bloques"))))))
        .then(Commands.m_82127_("terminar").executes(c -> {
          // finish returns nothing and simply does nothing when no game is running, so this reply
          // is sent in either case.
          BingoGame.get().finish();
          return ok(c, "Partida terminada.");
        }))
        .then(Commands.m_82127_("pausa").executes(c -> BingoGame.get().setPaused(true)
            ? ok(c, "En pausa.") : fail(c, "No hay partida en curso.")))
        .then(Commands.m_82127_("reanudar").executes(c -> BingoGame.get().setPaused(false)
            ? ok(c, "Reanudado.") : fail(c, "No hay partida en curso.")))
        .then(Commands.m_82127_("siguiente").executes(c -> BingoGame.get().skipRound()
            ? ok(c, "Ronda anulada, repartiendo cartones nuevos.")
            : fail(c, "No hay partida en curso.")))
        .then(Commands.m_82127_("patron")
            .then(Commands.m_82129_("tipo", StringArgumentType.word())
                .suggests((c, b) -> SharedSuggestionProvider.m_82981_(
                    Arrays.stream(BingoPattern.values()).map(p -> p.id), b))
                .executes(c -> {
                  // The suggestions list each BingoPattern id, but the word argument accepts any
                  // single word, so handling of unknown text is left to BingoPattern.byId.
                  BingoPattern p = BingoPattern.byId(StringArgumentType.getString(c, "tipo"));
                  BingoGame.get().setPattern(p);
                  return ok(c, "Patrón: " + p.label);
                })))
        .then(Commands.m_82127_("intervalo")
            .then(Commands.m_82129_("segundos", IntegerArgumentType.integer(2, 60))
                .executes(c -> {
                  // setInterval converts seconds to ticks and also shortens a pending wait that is
                  // longer than the new interval, so the change shows at the next draw.
                  int s = IntegerArgumentType.getInteger(c, "segundos");
                  BingoGame.get().setInterval(s);
                  return ok(c, "Un bloque cada " + s + " s.");
                })))
        .then(Commands.m_82127_("recargar")
            .executes(c -> ok(c, "Bombo recargado: " + BingoGame.get().reloadPool() + " bloques.")))
        .then(Commands.m_82127_("puntos")
            .then(Commands.m_82127_("reiniciar").executes(c -> {
              // This works with no game running: the objective is removed and recreated on the
              // command source's server.
              BingoGame.get().resetPoints(c.getSource().m_81377_());
              return ok(c, "Puntos del Bingo reiniciados.");
            })))
        .then(Commands.m_82127_("estado").executes(c -> ok(c, BingoGame.get().status()))));
  }

  /**
   * BingoGame.start returns null on success and a readable reason otherwise, and that reason is
   * shown to the caller unchanged. A seconds value of -1 keeps the stored interval.
   */
  private static int start(CommandContext<CommandSourceStack> c, int minutes, int seconds) {
    String err = BingoGame.get().start(c.getSource().m_81377_(), minutes, seconds);
    return err == null
        ? ok(c, "¡Bingo iniciado por " + minutes + " minutos!")
        : fail(c, err);
  }

  /**
   * The message is built inside a supplier, and returning 1 makes Brigadier count the execution as
   * a success.
   */
  private static int ok(CommandContext<CommandSourceStack> c, String msg) {
    c.getSource().m_288197_(() -> Component.m_237113_("[Bingo] " + msg), true);
    return 1;
  }

  /**
   * Returning 0 tells Brigadier the command did nothing.
   */
  private static int fail(CommandContext<CommandSourceStack> c, String msg) {
    c.getSource().m_81352_(Component.m_237113_("[Bingo] " + msg));
    return 0;
  }
}
