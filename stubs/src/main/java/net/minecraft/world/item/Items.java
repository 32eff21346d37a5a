// Stand-in for Minecraft's Items: only what the bingo mod calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item f_42686_ = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", "nether_star"));

    private Items() {}
}
