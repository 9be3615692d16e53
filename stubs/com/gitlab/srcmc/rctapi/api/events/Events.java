// Stand-in for the trainer mod's API events: BATTLE_ENDED carries the battle's end state.
package com.gitlab.srcmc.rctapi.api.events;

import com.gitlab.srcmc.rctapi.api.battle.BattleState;

public final class Events {
    public static final Type<BattleState> BATTLE_ENDED = new Type<>();

    private Events() {
    }

    public static final class Type<T> {
    }
}
