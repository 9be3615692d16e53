/*
 * Tracks each player's run through three fixed leagues, each made of four trainers plus a champion
 * badge. Battle results arrive through onTrainerDefeated and onPlayerDefeated. Both find the
 * league by trainer ID in a static index built once in the static block, and both skip players who
 * already hold that league's champion badge. They then record or wipe progress in
 * LeagueProgressStorage. When every trainer of a league is in the player's stored set,
 * awardLeagueBadge grants the badge through BadgeManager and clears that league's stored progress.
 */
package com.selsator.rzgyms.league;

import com.selsator.rzgyms.RZGyms;
import com.selsator.rzgyms.badge.Badge;
import com.selsator.rzgyms.badge.BadgeManager;
import com.selsator.rzgyms.badge.BadgeStorage;
import com.selsator.rzgyms.notification.ProgressNotifier;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class LeagueProgressManager {
    /**
     * Keyed by league ID and kept in registration order, so getLeagues lists nether, end_1, end_2.
     */
    private static final Map<String, LeagueDefinition> LEAGUES_BY_ID = new LinkedHashMap<>();
    /**
     * Reverse index from each trainer ID to its league; if an ID appeared in two leagues, the
     * later registration would replace the earlier one here.
     */
    private static final Map<String, LeagueDefinition> LEAGUES_BY_TRAINER_ID = new LinkedHashMap<>();

    static {
        registerLeague(new LeagueDefinition(
                "nether",
                "Liga Nether",
                "nether_champion",
                Set.of("nether_rock", "nether_fire", "nether_ground", "nether_poison")
        ));
        registerLeague(new LeagueDefinition(
                "end_1",
                "Liga End I",
                "end_champion_1",
                Set.of("end1_steel", "end1_dark", "end1_ghost", "end1_ice")
        ));
        registerLeague(new LeagueDefinition(
                "end_2",
                "Liga End II",
                "end_champion_2",
                Set.of("end2_fairy", "end2_psychic", "end2_ghost", "end2_dragon")
        ));
    }

    /**
     * Counts a win against a league trainer. The progress line is sent only on a first win against
     * that trainer, but the completion check runs on every win, so a league whose badge award
     * returned false is retried on the next win against any of its trainers. Example: with
     * nether_rock and nether_fire already stored, beating nether_ground sends 3/4; beating
     * nether_poison then reaches 4 >= 4 and awards the badge.
     */
    public static void onTrainerDefeated(class_3222 player, String trainerId) {
        LeagueDefinition league = LEAGUES_BY_TRAINER_ID.get(trainerId);
        if (league == null) {
            return;
        }

        BadgeStorage badgeStorage = BadgeStorage.get(player.method_51469());
        // Once the champion badge is held, further wins against that league's trainers record
        // nothing.
        if (badgeStorage.hasBadge(player.method_5667(), league.championBadgeId())) {
            return;
        }

        LeagueProgressStorage storage = LeagueProgressStorage.get(player.method_51469());
        boolean added = storage.markTrainerDefeated(player.method_5667(), league.id(), trainerId);
        // Read after the mark so the count already includes this win.
        int defeated = storage.getDefeatedTrainers(player.method_5667(), league.id()).size();
        int required = league.trainerIds().size();

        if (added) {
            player.method_7353(class_2561.method_43470("§6" + league.displayName() + ": §f" + defeated + "/" + required + " miembros derrotados."), false);
        }

        if (defeated >= required) {
            awardLeagueBadge(player, league, storage);
        }
    }

    /**
     * Losing to any trainer of a league throws away the whole current run for that league, not
     * just the progress against that one trainer.
     */
    public static void onPlayerDefeated(class_3222 player, String trainerId) {
        LeagueDefinition league = LEAGUES_BY_TRAINER_ID.get(trainerId);
        if (league == null) {
            return;
        }

        BadgeStorage badgeStorage = BadgeStorage.get(player.method_51469());
        if (badgeStorage.hasBadge(player.method_5667(), league.championBadgeId())) {
            return;
        }

        LeagueProgressStorage storage = LeagueProgressStorage.get(player.method_51469());
        // An empty set means no run is in progress, so neither a reset nor a message is sent.
        if (storage.getDefeatedTrainers(player.method_5667(), league.id()).isEmpty()) {
            return;
        }

        storage.resetLeague(player.method_5667(), league.id());
        player.method_7353(class_2561.method_43470("§cHas perdido el intento actual de " + league.displayName() + ". El progreso de esta liga se reinicio."), false);
    }

    public static boolean isLeagueTrainer(String trainerId) {
        return LEAGUES_BY_TRAINER_ID.containsKey(trainerId);
    }

    public static Collection<LeagueDefinition> getLeagues() {
        return LEAGUES_BY_ID.values();
    }

    /**
     * If the champion badge ID has no registered badge, a warning is logged and progress is kept.
     * Progress is cleared and the announcements are sent only when BadgeManager.awardBadge returns
     * true.
     */
    private static void awardLeagueBadge(class_3222 player, LeagueDefinition league, LeagueProgressStorage storage) {
        Badge badge = BadgeManager.getBadge(league.championBadgeId());
        if (badge == null) {
            RZGyms.LOGGER.warn("No badge registered for completed league '{}'", league.id());
            return;
        }

        if (BadgeManager.awardBadge(player, badge)) {
            storage.resetLeague(player.method_5667(), league.id());
            ProgressNotifier.announceLeagueCompleted(player, league);
            player.method_7353(class_2561.method_43470("§6Completaste " + league.displayName() + "."), false);
        }
    }

    /**
     * Must run for a league before any lookup can find it; the static block does this for all
     * three leagues at class load.
     */
    private static void registerLeague(LeagueDefinition league) {
        LEAGUES_BY_ID.put(league.id(), league);
        for (String trainerId : league.trainerIds()) {
            LEAGUES_BY_TRAINER_ID.put(trainerId, league);
        }
    }

    public record LeagueDefinition(
            String id,
            String displayName,
            String championBadgeId,
            Set<String> trainerIds
    ) {
    }
}
