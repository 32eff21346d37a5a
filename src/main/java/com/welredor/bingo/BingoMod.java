package com.welredor.bingo;

import com.welredor.bingo.network.BingoNetwork;

import net.minecraftforge.fml.common.Mod;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Punto de entrada del mod: Forge lo construye al cargar y registra el canal de red. */
@Mod("bingo")
public final class BingoMod {
    public static final Logger LOGGER = LoggerFactory.getLogger("bingo");

    public BingoMod() {
        BingoNetwork.register();
    }
}
