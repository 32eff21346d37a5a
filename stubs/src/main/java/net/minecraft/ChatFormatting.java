// Stand-in for Minecraft's ChatFormatting: only what the bingo mod calls.
package net.minecraft;

public enum ChatFormatting {
    GOLD, BOLD, WHITE, RED, YELLOW, GRAY, GREEN
}
