// Stand-in for Minecraft's Item (an id alone): only what the bingo mod calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public record Item(ResourceLocation id) implements ItemLike {
}
