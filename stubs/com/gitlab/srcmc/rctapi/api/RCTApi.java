// Stand-in for the trainer mod's API: one instance per mod that asks for one, each with its event
// context and its trainer registry.
package com.gitlab.srcmc.rctapi.api;

import com.gitlab.srcmc.rctapi.api.events.EventContext;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerRegistry;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RCTApi {
    private static final Map<String, RCTApi> INSTANCES = new LinkedHashMap<>();

    private final EventContext eventContext = new EventContext();
    private final TrainerRegistry trainerRegistry = new TrainerRegistry();

    private RCTApi() {
    }

    public static RCTApi initInstance(String modId) {
        return INSTANCES.computeIfAbsent(modId, id -> new RCTApi());
    }

    public static Set<Map.Entry<String, RCTApi>> getInstances() {
        return Collections.unmodifiableMap(INSTANCES).entrySet();
    }

    public EventContext getEventContext() {
        return eventContext;
    }

    public TrainerRegistry getTrainerRegistry() {
        return trainerRegistry;
    }
}
