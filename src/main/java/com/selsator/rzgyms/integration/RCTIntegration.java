/*
 * Hooks into every RCT API instance and turns each finished battle into defeat events for the mod.
 * When a player beats NPC trainers, each defeat goes to the RCT progress bridge, to league
 * progress and to badge awarding. When NPC trainers beat a player, each defeat goes to league
 * progress only. Both paths find an NPC's string id through that API's trainer registry. The two
 * public lookup helpers sort trainer ids by the badges that name them.
 */
package com.selsator.rzgyms.integration;

import com.gitlab.srcmc.rctapi.api.RCTApi;
import com.gitlab.srcmc.rctapi.api.battle.BattleState;
import com.gitlab.srcmc.rctapi.api.events.Events;
import com.gitlab.srcmc.rctapi.api.trainer.Trainer;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerNPC;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerPlayer;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerRegistry;
import com.selsator.rzgyms.RZGyms;
import com.selsator.rzgyms.badge.Badge;
import com.selsator.rzgyms.badge.BadgeManager;
import com.selsator.rzgyms.badge.BadgeStorage;
import com.selsator.rzgyms.badge.BadgeType;
import com.selsator.rzgyms.league.LeagueProgressManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_3222;

public class RCTIntegration {
    /**
     * API ids that already have a listener, shared across every init call.
     */
    private static final Set<String> REGISTERED_API_IDS = new HashSet<>();

    public static void init() {
        RCTApi.getInstances().forEach(RCTIntegration::registerApi);
    }

    private static void registerApi(Map.Entry<String, RCTApi> apiEntry) {
        String apiId = apiEntry.getKey();
        // Set.add returns false for an id already present, so calling init again adds listeners
        // only for new instances and never doubles an existing one.
        if (!REGISTERED_API_IDS.add(apiId)) {
            return;
        }

        RCTApi api = apiEntry.getValue();
        api.getEventContext().register(Events.BATTLE_ENDED, event ->
            onBattleEnded(apiId, api, event.getValue())
        );
        RZGyms.LOGGER.info("RCTAPI integration registered for '{}'", apiId);
    }

    private static void onBattleEnded(String apiId, RCTApi api, BattleState battleState) {
        // Battles ended by force count neither as wins nor as losses.
        if (battleState.isEndForced()) {
            return;
        }

        // Every pairing of a player winner with an NPC loser is handled separately, so two players
        // beating one NPC records that defeat once for each player.
        for (Trainer winner : battleState.getWinners()) {
            if (!(winner instanceof TrainerPlayer trainerPlayer)) {
                continue;
            }

            var player = trainerPlayer.getPlayer();
            for (Trainer loser : battleState.getLosers()) {
                if (!(loser instanceof TrainerNPC trainerNpc)) {
                    continue;
                }

                String trainerId = getTrainerId(api.getTrainerRegistry(), trainerNpc);
                if (trainerId == null) {
                    RZGyms.LOGGER.warn("Could not resolve defeated RCT trainer id for API '{}'", apiId);
                    continue;
                }

                onTrainerDefeated(player, trainerId);
            }
        }

        // Mirror of the loop above: every NPC winner counts as having defeated every player loser.
        for (Trainer loser : battleState.getLosers()) {
            if (!(loser instanceof TrainerPlayer trainerPlayer)) {
                continue;
            }

            var player = trainerPlayer.getPlayer();
            for (Trainer winner : battleState.getWinners()) {
                if (!(winner instanceof TrainerNPC trainerNpc)) {
                    continue;
                }

                String trainerId = getTrainerId(api.getTrainerRegistry(), trainerNpc);
                if (trainerId == null) {
                    RZGyms.LOGGER.warn("Could not resolve winning RCT trainer id for API '{}'", apiId);
                    continue;
                }

                onPlayerDefeated(player, trainerId);
            }
        }
    }

    /**
     * Matches by object identity against every registered id first; if none match, falls back to
     * looking the NPC's entity up in the registry, and returns null only when the NPC has no
     * entity.
     */
    private static String getTrainerId(TrainerRegistry registry, TrainerNPC trainerNpc) {
        for (String trainerId : registry.getIds()) {
            if (registry.getById(trainerId) == trainerNpc) {
                return trainerId;
            }
        }

        if (trainerNpc.getEntity() != null) {
            return registry.getId(trainerNpc.getEntity());
        }

        return null;
    }
    
    public static void onTrainerDefeated(class_3222 player, String trainerId) {
        RZGyms.LOGGER.info("Trainer defeated: {} by player: {}", 
            trainerId, 
            player.method_5477().getString());
        
        RCTProgressBridge.recordTrainerDefeat(player, trainerId);
        LeagueProgressManager.onTrainerDefeated(player, trainerId);
        
        // Check if this defeat grants a badge
        for (Badge badge : BadgeManager.getAllBadges()) {
            if (!trainerId.equals(badge.getRequiredTrainerId())) {
                continue;
            }
            
            if (BadgeManager.canObtainBadge(player, badge)) {
                // Storage is saved only when awardBadge reports success, so a refused or repeated
                // award writes nothing.
                if (BadgeManager.awardBadge(player, badge)) {
                    // Save the badge
                    BadgeStorage storage = BadgeStorage.get(player.method_51469());
                    storage.save(player.method_51469());
                }
            }
            break;
        }
    }
    
    public static void onPlayerDefeated(class_3222 player, String defeatedByTrainerId) {
        RZGyms.LOGGER.info("Player defeated: {} by trainer: {}", 
            player.method_5477().getString(), 
            defeatedByTrainerId);
        
        LeagueProgressManager.onPlayerDefeated(player, defeatedByTrainerId);
    }
    
    // Helper method to check if a trainer is a gym leader
    public static boolean isGymLeader(String trainerId) {
        for (Badge badge : BadgeManager.getBadgesByType(BadgeType.GYM)) {
            if (trainerId.equals(badge.getRequiredTrainerId())) {
                return true;
            }
        }
        return false;
    }
    
    // Helper method to check if a trainer is part of Liga Pokémon
    public static boolean isLeagueMember(String trainerId) {
        if (LeagueProgressManager.isLeagueTrainer(trainerId)) {
            return true;
        }
        for (Badge badge : BadgeManager.getAllBadges()) {
            if (badge.getType() != BadgeType.GYM && trainerId.equals(badge.getRequiredTrainerId())) {
                return true;
            }
        }
        return false;
    }
}
