/*
 * Builds the list of item ids used for the draw from a text file in the Forge config directory,
 * creating that file with a header and DEFAULTS the first time. load reads every line, skips blank
 * and "#" lines, keeps only ids found in the Forge item registry, and drops repeats while keeping
 * first-seen order. If reading or writing fails, it falls back to DEFAULTS, which pass through the
 * same filtering. Each call rereads the file and nothing is cached.
 */
package com.welredor.bingo.game;

import com.welredor.bingo.BingoMod;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Carga el "bombo" desde config/bingo_bloques.txt. Se protege ante ids mal escritos:
 * solo entran bloques/items realmente registrados (de vanilla o de otros mods), así no rompe
 * con una errata.
 */
public final class BlockPool {
    public static final String FILE_NAME = "bingo_bloques.txt";

    /**
     * Serves both as the body of the seed file and as the in-memory fallback when the file cannot
     * be read.
     */
    private static final String[] DEFAULTS = {
            "minecraft:diamond_block", "minecraft:emerald_block", "minecraft:gold_block",
            "minecraft:iron_block", "minecraft:redstone_block", "minecraft:lapis_block",
            "minecraft:coal_block", "minecraft:copper_block", "minecraft:amethyst_block",
            "minecraft:netherite_block", "minecraft:tnt", "minecraft:pumpkin",
            "minecraft:jack_o_lantern", "minecraft:melon", "minecraft:hay_block",
            "minecraft:bookshelf", "minecraft:crafting_table", "minecraft:furnace",
            "minecraft:chest", "minecraft:jukebox", "minecraft:glowstone",
            "minecraft:sea_lantern", "minecraft:obsidian", "minecraft:crying_obsidian",
            "minecraft:bedrock", "minecraft:sponge", "minecraft:slime_block",
            "minecraft:honey_block", "minecraft:blue_ice", "minecraft:snow_block",
            "minecraft:cactus", "minecraft:grass_block", "minecraft:mycelium",
            "minecraft:sand", "minecraft:gravel", "minecraft:bricks",
            "minecraft:stone_bricks", "minecraft:mossy_cobblestone", "minecraft:deepslate",
            "minecraft:netherrack", "minecraft:soul_sand", "minecraft:magma_block",
            "minecraft:end_stone", "minecraft:purpur_block", "minecraft:prismarine",
            "minecraft:dried_kelp_block", "minecraft:bone_block", "minecraft:target",
            "minecraft:beacon", "minecraft:enchanting_table", "minecraft:anvil",
            "minecraft:cake", "minecraft:sculk", "minecraft:shroomlight",
            "minecraft:red_mushroom_block", "minecraft:oak_log", "minecraft:cherry_leaves",
            "minecraft:lime_wool", "minecraft:ochre_froglight", "minecraft:bee_nest",
            "minecraft:lodestone", "minecraft:respawn_anchor", "minecraft:observer",
            "minecraft:piston", "minecraft:dispenser", "minecraft:hopper",
            "minecraft:lantern", "minecraft:campfire", "minecraft:bell",
            "minecraft:barrel", "minecraft:composter", "minecraft:loom",
            "minecraft:smithing_table", "minecraft:scaffolding", "minecraft:cauldron"
    };

    private BlockPool() {}

    public static List<ResourceLocation> load() {
        Path file = FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
        List<String> raw;
        try {
            // The existence check comes before the read, so on first launch the seed file is
            // written and then read back through the same path. An IOException from writeDefaults
            // lands in the same catch and triggers the fallback.
            if (!Files.exists(file)) {
                writeDefaults(file);
            }
            raw = Files.readAllLines(file, StandardCharsets.UTF_8);
        } catch (IOException e) {
            BingoMod.LOGGER.error("No se pudo leer {}; usando la lista por defecto", file, e);
            // The defaults still go through the registry check below, so a default id that is not
            // registered is logged and dropped like any other entry.
            raw = List.of(DEFAULTS);
        }

        List<ResourceLocation> out = new ArrayList<>();
        for (String r : raw) {
            String line = r.trim();
            // Lines are trimmed first, so an indented "#" line is still skipped, as are the header
            // lines that writeDefaults puts at the top.
            if (line.isEmpty() || line.startsWith("#")) continue;
            ResourceLocation id = ResourceLocation.m_135820_(line);
            // The check uses the item registry, so any registered item id is accepted, not only
            // blocks. A misspelled id such as "minecraft:diamond_blok" is logged once and skipped
            // rather than failing the load.
            if (id == null || !ForgeRegistries.ITEMS.containsKey(id)) {
                BingoMod.LOGGER.warn("[Bingo] Id inválido o inexistente, se ignora: {}", line);
                continue;
            }
            // A repeated id keeps its first position. The contains call scans the whole list, so
            // deduplication costs grow with the square of the entry count.
            if (!out.contains(id)) out.add(id);
        }
        BingoMod.LOGGER.info("[Bingo] {} bloques cargados en el bombo", out.size());
        return out;
    }

    private static void writeDefaults(Path file) throws IOException {
        List<String> lines = new ArrayList<>();
        lines.add("# WelreDor Bingo - bloques del bombo");
        lines.add("# Un id por linea (bloques o items, tambien de mods: farmersdelight:rice_bag, etc.)");
        lines.add("# Minimo 24. Recomendado 50-75. Usa bloques faciles de distinguir a simple vista.");
        lines.add("# Recarga en juego con: /bingo recargar");
        lines.addAll(List.of(DEFAULTS));
        // The config folder is created first if it is missing. Files.write then creates the file
        // or overwrites an existing one.
        Files.createDirectories(file.getParent());
        Files.write(file, lines, StandardCharsets.UTF_8);
    }
}
