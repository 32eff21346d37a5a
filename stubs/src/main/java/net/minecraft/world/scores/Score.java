// Stand-in for Minecraft's Score: only what the bingo mod calls.
package net.minecraft.world.scores;

public class Score {
    private final String owner;
    private int score;

    public Score(String owner) {
        this.owner = owner;
    }

    public void m_83393_(int amount) {
        score += amount;
    }

    public int m_83400_() {
        return score;
    }

    public String m_83405_() {
        return owner;
    }
}
