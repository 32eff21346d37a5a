// Stand-in for Forge's ForgeRegistries (the items listed in standin/items.txt): only what the bingo mod calls.
package net.minecraftforge.registries;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    /**
     * Only ids listed in the resource file, not every game item.
     */
    public static final Registry<Item> ITEMS = new Registry<>("/standin/items.txt", Item::new);

    private ForgeRegistries() {}

    public static final class Registry<V> {
        private final Map<ResourceLocation, V> entries;

        private Registry(String list, Function<ResourceLocation, V> factory) {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    ForgeRegistries.class.getResourceAsStream(list), StandardCharsets.UTF_8))) {
                entries = in.lines().map(String::trim).filter(l -> !l.isEmpty()).map(ResourceLocation::m_135820_)
                        .collect(Collectors.toMap(Function.identity(), factory));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        public boolean containsKey(ResourceLocation id) {
            return entries.containsKey(id);
        }

        public V getValue(ResourceLocation id) {
            // Unknown ids give null; Forge's item registry gives air.
            return entries.get(id);
        }
    }
}
