/*
 * Persists, per player UUID, which trainers of each league the player has beaten in the current
 * run, as a world saved-data entry named rzgyms_league_progress. The NBT layout is players, then
 * UUID string, then league ID, then trainer ID mapped to true. load rebuilds the nested maps from
 * that layout and method_75 writes them back. Mutators call method_80 after a real change so the
 * data is saved again, and get always fetches the instance kept on the overworld, so every
 * dimension shares one record.
 */
package com.selsator.rzgyms.league;

import com.selsator.rzgyms.RZGyms;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

public class LeagueProgressStorage extends class_18 {
    private static final String DATA_NAME = "rzgyms_league_progress";

    /**
     * Player UUID to league ID to defeated trainer IDs; resetLeague removes a player's entry once
     * it has no leagues left.
     */
    private final Map<UUID, Map<String, Set<String>>> playerLeagueProgress = new HashMap<>();

    public static LeagueProgressStorage load(class_2487 nbt, class_7225.class_7874 registryLookup) {
        LeagueProgressStorage storage = new LeagueProgressStorage();
        class_2487 playersTag = nbt.method_10562("players");

        // A key that is not a valid UUID, or any other failure while reading one player, is logged
        // and only that player is skipped.
        for (String uuidString : playersTag.method_10541()) {
            try {
                UUID uuid = UUID.fromString(uuidString);
                class_2487 leaguesTag = playersTag.method_10562(uuidString);
                Map<String, Set<String>> leagues = new HashMap<>();

                for (String leagueId : leaguesTag.method_10541()) {
                    class_2487 trainersTag = leaguesTag.method_10562(leagueId);
                    Set<String> trainers = new HashSet<>();
                    for (String trainerId : trainersTag.method_10541()) {
                        // Only trainers stored as true count; a false flag leaves the trainer out.
                        if (trainersTag.method_10577(trainerId)) {
                            trainers.add(trainerId);
                        }
                    }
                    leagues.put(leagueId, trainers);
                }

                storage.playerLeagueProgress.put(uuid, leagues);
            } catch (Exception e) {
                RZGyms.LOGGER.warn("Failed to load league progress for player id '{}'", uuidString, e);
            }
        }

        return storage;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup) {
        class_2487 playersTag = new class_2487();

        // Each defeated trainer is written as a true flag, which is what load reads back.
        for (Map.Entry<UUID, Map<String, Set<String>>> playerEntry : playerLeagueProgress.entrySet()) {
            class_2487 leaguesTag = new class_2487();
            for (Map.Entry<String, Set<String>> leagueEntry : playerEntry.getValue().entrySet()) {
                class_2487 trainersTag = new class_2487();
                for (String trainerId : leagueEntry.getValue()) {
                    trainersTag.method_10556(trainerId, true);
                }
                leaguesTag.method_10566(leagueEntry.getKey(), trainersTag);
            }
            playersTag.method_10566(playerEntry.getKey().toString(), leaguesTag);
        }

        nbt.method_10566("players", playersTag);
        return nbt;
    }

    /**
     * Ties the empty constructor for new data and load for saved data to this storage; the third
     * argument is null.
     */
    private static final class_18.class_8645<LeagueProgressStorage> TYPE =
            new class_18.class_8645<>(
                    LeagueProgressStorage::new,
                    LeagueProgressStorage::load,
                    null
            );

    public static LeagueProgressStorage get(class_3218 world) {
        // Resolves the overworld from the server so a call from any world reaches the same
        // instance.
        class_3218 overworld = world.method_8503().method_30002();
        return overworld.method_17983().method_17924(TYPE, DATA_NAME);
    }

    /**
     * Creates the nested player and league entries on demand. Returns false for a trainer already
     * in the set, and only a new entry marks the data for saving.
     */
    public boolean markTrainerDefeated(UUID playerId, String leagueId, String trainerId) {
        Set<String> defeated = playerLeagueProgress
                .computeIfAbsent(playerId, uuid -> new HashMap<>())
                .computeIfAbsent(leagueId, id -> new HashSet<>());

        boolean added = defeated.add(trainerId);
        if (added) {
            method_80();
        }
        return added;
    }

    public void resetLeague(UUID playerId, String leagueId) {
        Map<String, Set<String>> leagues = playerLeagueProgress.get(playerId);
        // An unknown player or league is a no-op and leaves the data unmarked.
        if (leagues == null || !leagues.containsKey(leagueId)) {
            return;
        }

        leagues.remove(leagueId);
        if (leagues.isEmpty()) {
            playerLeagueProgress.remove(playerId);
        }
        method_80();
    }

    /**
     * Returns a read-only view; when there is no record it is an empty set, never null.
     */
    public Set<String> getDefeatedTrainers(UUID playerId, String leagueId) {
        Map<String, Set<String>> leagues = playerLeagueProgress.getOrDefault(playerId, Collections.emptyMap());
        return Collections.unmodifiableSet(leagues.getOrDefault(leagueId, Collections.emptySet()));
    }
}
