// Stand-in for Minecraft's Objective: only what the bingo mod calls.
package net.minecraft.world.scores;

public record Objective(String name) {
}
