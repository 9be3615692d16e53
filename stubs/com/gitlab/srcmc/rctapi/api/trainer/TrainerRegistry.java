// Stand-in for the trainer mod's API trainer registry: trainers by id, and an NPC's id found from
// its entity.
package com.gitlab.srcmc.rctapi.api.trainer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1297;

public class TrainerRegistry {
    private final Map<String, Trainer> trainers = new LinkedHashMap<>();

    public void registerNPC(String id, TrainerNPC trainer) {
        trainers.put(id, trainer);
    }

    public Set<String> getIds() {
        return trainers.keySet();
    }

    public Trainer getById(String id) {
        return trainers.get(id);
    }

    public String getId(class_1297 entity) {
        for (Map.Entry<String, Trainer> entry : trainers.entrySet()) {
            if (entry.getValue() instanceof TrainerNPC npc && npc.getEntity() == entity) {
                return entry.getKey();
            }
        }
        return null;
    }
}
