// Stand-in for Minecraft's Font (6 px a character, 9 px a line): only what the bingo mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public int m_92895_(String text) {
        return text.length() * 6;
    }

    /** Wraps the words of the text into lines no wider than width (a longer word stands alone). */
    public List<FormattedCharSequence> m_92923_(Component text, int width) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String line = "";
        for (String word : text.getString().split(" ")) {
            String longer = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && m_92895_(longer) > width) {
                lines.add(new FormattedCharSequence(line));
                longer = word;
            }
            line = longer;
        }
        if (!line.isEmpty()) lines.add(new FormattedCharSequence(line));
        return lines;
    }
}
