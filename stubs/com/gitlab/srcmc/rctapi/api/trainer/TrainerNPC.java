// Stand-in for the trainer mod's API NPC trainer, with the entity it stands in the world as.
package com.gitlab.srcmc.rctapi.api.trainer;

import net.minecraft.class_1297;

public class TrainerNPC implements Trainer {
    private final class_1297 entity;

    public TrainerNPC(class_1297 entity) {
        this.entity = entity;
    }

    public class_1297 getEntity() {
        return entity;
    }
}
