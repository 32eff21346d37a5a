// Stand-in for Forge's FMLPaths: only what the bingo mod and the launcher call.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    /** The game dir, which the launcher sets. */
    public static Path gameDir = Path.of("run");

    public Path get() {
        return gameDir.resolve("config");
    }
}
