/*
 * Keeps, per player UUID, the set of badge ids held, as saved world data named rzgyms_badges. get
 * always resolves the store on the overworld, so every dimension shares one copy. Each change
 * marks the state dirty through method_80 so the game writes it out at its next save, in the NBT
 * layout that load reads back.
 */
package com.selsator.rzgyms.badge;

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

public class BadgeStorage extends class_18 {
    private static final String DATA_NAME = "rzgyms_badges";

    private final Map<UUID, Set<String>> playerBadges = new HashMap<>();

    public static BadgeStorage load(class_2487 nbt, class_7225.class_7874 registryLookup) {
        BadgeStorage storage = new BadgeStorage();

        class_2487 playersTag = nbt.method_10562("players");
        for (String playerIdStr : playersTag.method_10541()) {
            try {
                UUID playerId = UUID.fromString(playerIdStr);
                class_2487 badgesTag = playersTag.method_10562(playerIdStr);
                Set<String> badges = new HashSet<>();

                for (String badgeId : badgesTag.method_10541()) {
                    // Expects a players compound whose keys are UUID strings, each holding badge
                    // id keys with boolean values; ids stored as false are skipped.
                    if (badgesTag.method_10577(badgeId)) {
                        badges.add(badgeId);
                    }
                }

                storage.playerBadges.put(playerId, badges);
            } catch (Exception e) {
                // A key that is not a valid UUID only drops that entry; the rest of the data still
                // loads.
                RZGyms.LOGGER.warn("Failed to load badge data for player id '{}'", playerIdStr, e);
            }
        }

        return storage;
    }

    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup) {
        class_2487 playersTag = new class_2487();

        for (Map.Entry<UUID, Set<String>> entry : playerBadges.entrySet()) {
            class_2487 badgesTag = new class_2487();
            for (String badgeId : entry.getValue()) {
                // Only held badges are written, each as true, matching what load accepts.
                badgesTag.method_10556(badgeId, true);
            }
            playersTag.method_10566(entry.getKey().toString(), badgesTag);
        }

        nbt.method_10566("players", playersTag);
        return nbt;
    }

    /**
     * The no-argument constructor supplies an empty store for a world with no saved data; load
     * rebuilds one from saved NBT.
     */
    private static final class_18.class_8645<BadgeStorage> TYPE =
            new class_18.class_8645<>(
                    BadgeStorage::new,
                    BadgeStorage::load,
                    null
            );

    public static BadgeStorage get(class_3218 world) {
        class_3218 overworld = world.method_8503().method_30002();
        return overworld.method_17983().method_17924(TYPE, DATA_NAME);
    }

    public void awardBadge(UUID playerId, String badgeId) {
        // Set semantics make re-adding a held badge a no-op apart from marking dirty.
        playerBadges.computeIfAbsent(playerId, id -> new HashSet<>()).add(badgeId);
        method_80();
    }

    public void addBadge(UUID playerId, String badgeId) {
        awardBadge(playerId, badgeId);
    }

    public boolean hasBadge(UUID playerId, String badgeId) {
        // Unknown players read as an empty set, so hasBadge is false and counts are zero.
        return playerBadges.getOrDefault(playerId, Set.of()).contains(badgeId);
    }

    public int getBadgeCount(UUID playerId) {
        return playerBadges.getOrDefault(playerId, Set.of()).size();
    }

    public Set<String> getBadges(UUID playerId) {
        return Collections.unmodifiableSet(playerBadges.getOrDefault(playerId, Set.of()));
    }

    public void resetBadges(UUID playerId) {
        playerBadges.remove(playerId);
        method_80();
    }

    public void save(class_3218 world) {
        method_80();
    }
}
