// Stand-in for Minecraft's ItemStack (one item, no count): only what the bingo mod calls.
package net.minecraft.world.item;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null);

    private final Item item;

    public ItemStack(ItemLike item) {
        this.item = (Item) item;
    }

    public boolean m_41619_() {
        return item == null;
    }

    /** The id's path in words: diamond_block is Diamond Block. */
    public Component m_41786_() {
        String path = item == null ? "air" : item.id().path();
        return Component.m_237113_(Arrays.stream(path.split("_"))
                .map(w -> w.isEmpty() ? w : Character.toUpperCase(w.charAt(0)) + w.substring(1))
                .collect(Collectors.joining(" ")));
    }

    @Override
    public String toString() {
        return item == null ? "empty" : item.id().toString();
    }
}
