// Stand-in for Minecraft's ItemLike: only what the bingo mod calls.
package net.minecraft.world.level;

public interface ItemLike {
}
