// Stand-in for the trainer mod itself, which the mod reaches by reflection. Loaded by the host, it
// makes its API instance and keeps each player's data for the run: the current series (new players
// start in "empty"), the trainers defeated in it, and the level cap those defeats give by this rule:
// 20, plus 10 for each distinct trainer defeated in the current series, at most 100. Choosing
// another series starts it with no defeats. Before it is loaded its data cannot be read.
package com.gitlab.srcmc.rctmod.api;

import com.gitlab.srcmc.rctapi.api.RCTApi;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_3222;

public class RCTMod implements ModInitializer {
    public static final String MOD_ID = "rctmod";
    private static RCTMod instance;

    private final TrainerManager trainerManager = new TrainerManager();

    @Override
    public void onInitialize() {
        instance = this;
        RCTApi.initInstance(MOD_ID);
    }

    public static RCTMod getInstance() {
        if (instance == null) {
            throw new IllegalStateException("The trainer mod is not loaded");
        }
        return instance;
    }

    public TrainerManager getTrainerManager() {
        return trainerManager;
    }

    public static class TrainerManager {
        private final Map<UUID, PlayerData> data = new HashMap<>();

        public PlayerData getData(class_3222 player) {
            return data.computeIfAbsent(player.method_5667(), uuid -> new PlayerData());
        }
    }

    public static class PlayerData {
        private String currentSeries = "empty";
        private final Set<String> defeats = new HashSet<>();

        public String getCurrentSeries() {
            return currentSeries;
        }

        public void setCurrentSeries(String series) {
            if (!series.equals(currentSeries)) {
                defeats.clear();
            }
            currentSeries = series;
        }

        public void addProgressDefeat(String trainerId) {
            defeats.add(trainerId);
        }

        public void removeProgressDefeats() {
            defeats.clear();
        }

        public int getLevelCap() {
            return Math.min(100, 20 + 10 * defeats.size());
        }

        /** The game sends the data to the player's client here; the stand-in has no such client. */
        public void sync() {
        }
    }
}
