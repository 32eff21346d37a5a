// Stand-in for Minecraft's ServerScoreboard: only what the bingo mod and the tests call.
package net.minecraft.server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Score;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

public class ServerScoreboard {
    private final Map<String, Objective> objectives = new HashMap<>();
    /** Scores by holder, then by objective, holders in the order they first scored. */
    private final Map<String, Map<Objective, Score>> scores = new LinkedHashMap<>();
    private final Objective[] displaySlots = new Objective[19];
    private final Map<String, PlayerTeam> teams = new HashMap<>();
    private final Map<String, PlayerTeam> teamOfPlayer = new HashMap<>();

    public Objective m_83477_(String name) {
        return objectives.get(name);
    }

    public Objective m_83436_(String name, ObjectiveCriteria criteria, Component displayName,
                              ObjectiveCriteria.RenderType renderType) {
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective called " + name + " already exists");
        // Criteria, display name and render type are dropped here; Minecraft's Objective keeps
        // them.
        Objective objective = new Objective(name);
        objectives.put(name, objective);
        return objective;
    }

    public void m_83502_(Objective objective) {
        objectives.remove(objective.name());
        scores.values().forEach(byObjective -> byObjective.remove(objective));
        for (int i = 0; i < displaySlots.length; i++) {
            if (displaySlots[i] == objective) displaySlots[i] = null;
        }
    }

    public void m_7136_(int slot, Objective objective) {
        displaySlots[slot] = objective;
    }

    public Score m_83471_(String holder, Objective objective) {
        return scores.computeIfAbsent(holder, h -> new HashMap<>()).computeIfAbsent(objective, o -> new Score(holder));
    }

    public List<Score> m_83498_(Objective objective) {
        return scores.values().stream().map(byObjective -> byObjective.get(objective)).filter(Objects::nonNull).toList();
    }

    public PlayerTeam m_83489_(String teamName) {
        return teams.get(teamName);
    }

    public PlayerTeam addPlayerTeam(String name) {
        // Returns the existing team, where Minecraft throws IllegalArgumentException for a taken
        // name.
        return teams.computeIfAbsent(name, PlayerTeam::new);
    }

    public void addPlayerToTeam(String player, PlayerTeam team) {
        // Minecraft also removes the player from any earlier team and adds them to this team's
        // players.
        teamOfPlayer.put(player, team);
    }

    public PlayerTeam getPlayersTeam(String player) {
        return teamOfPlayer.get(player);
    }
}
