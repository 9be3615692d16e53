// Stand-in for the trainer mod's API battle state: who won, who lost, and whether it was ended by
// force.
package com.gitlab.srcmc.rctapi.api.battle;

import com.gitlab.srcmc.rctapi.api.trainer.Trainer;

import java.util.List;

public class BattleState {
    private final List<Trainer> winners;
    private final List<Trainer> losers;
    private final boolean endForced;

    public BattleState(List<Trainer> winners, List<Trainer> losers, boolean endForced) {
        this.winners = winners;
        this.losers = losers;
        this.endForced = endForced;
    }

    public List<Trainer> getWinners() {
        return winners;
    }

    public List<Trainer> getLosers() {
        return losers;
    }

    public boolean isEndForced() {
        return endForced;
    }
}
