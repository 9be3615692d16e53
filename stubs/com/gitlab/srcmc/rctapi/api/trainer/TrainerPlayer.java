// Stand-in for the trainer mod's API player trainer.
package com.gitlab.srcmc.rctapi.api.trainer;

import net.minecraft.class_3222;

public class TrainerPlayer implements Trainer {
    private final class_3222 player;

    public TrainerPlayer(class_3222 player) {
        this.player = player;
    }

    public class_3222 getPlayer() {
        return player;
    }
}
