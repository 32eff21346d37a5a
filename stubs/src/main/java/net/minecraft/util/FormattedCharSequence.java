// Stand-in for Minecraft's FormattedCharSequence (one line of plain text): only what the bingo mod calls.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}
