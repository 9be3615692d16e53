/*
 * Sets up the mod when the game loads it: registers the badge case item, seven badge items and the
 * badge case screen type, builds the badge catalogue, starts the RCT integration, and hooks
 * commands, server start and player joins. Badge items are also kept in a map keyed by badge id,
 * which BadgeManager reads when it hands an item to a player, so registration has to run before
 * any badge is awarded. The /rzgyms command tree sends each subcommand to a handler that resolves
 * the executing player and delegates to BadgeStorage, LeagueProgressStorage, RCTIntegration or
 * RCTProgressBridge, turning any thrown exception into an error reply.
 */
package com.selsator.rzgyms;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.selsator.rzgyms.badge.BadgeManager;
import com.selsator.rzgyms.badge.BadgeStorage;
import com.selsator.rzgyms.integration.RCTIntegration;
import com.selsator.rzgyms.integration.RCTProgressBridge;
import com.selsator.rzgyms.item.BadgeCaseItem;
import com.selsator.rzgyms.item.BadgeItem;
import com.selsator.rzgyms.league.LeagueProgressManager;
import com.selsator.rzgyms.league.LeagueProgressStorage;
import com.selsator.rzgyms.screen.BadgeCaseScreenHandler;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_7157;
import net.minecraft.class_7699;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RZGyms implements ModInitializer {
    public static final String MOD_ID = "rzgyms";
    public static final String MOD_NAME = "RZGyms";
    /**
     * Shared logger named after the mod id; BadgeManager and BadgeStorage also log through it.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    
    // Registro de items
    public static final BadgeCaseItem BADGE_CASE = new BadgeCaseItem(new class_1792.class_1793().method_7889(1));
    /**
     * Each badge item's id must equal a Badge id from BadgeManager (gym_1 here), since
     * giveBadgeItem finds the item by that id; every badge stacks to one.
     */
    public static final BadgeItem GYM_1_BADGE = new BadgeItem("gym_1", new class_1792.class_1793().method_7889(1));
    public static final BadgeItem GYM_2_BADGE = new BadgeItem("gym_2", new class_1792.class_1793().method_7889(1));
    public static final BadgeItem GYM_3_BADGE = new BadgeItem("gym_3", new class_1792.class_1793().method_7889(1));
    public static final BadgeItem GYM_4_BADGE = new BadgeItem("gym_4", new class_1792.class_1793().method_7889(1));
    public static final BadgeItem NETHER_CHAMPION_BADGE = new BadgeItem("nether_champion", new class_1792.class_1793().method_7889(1));
    public static final BadgeItem END_CHAMPION_1_BADGE = new BadgeItem("end_champion_1", new class_1792.class_1793().method_7889(1));
    public static final BadgeItem END_CHAMPION_2_BADGE = new BadgeItem("end_champion_2", new class_1792.class_1793().method_7889(1));
    
    // Registro de screen handler
    public static final class_3917<BadgeCaseScreenHandler> BADGE_CASE_SCREEN_HANDLER = 
        new class_3917<>(BadgeCaseScreenHandler::new, class_7699.method_45397());
    
    /**
     * Insertion-ordered map from a badge item's getBadgeId() to the item, filled only by
     * registerBadgeItem during onInitialize, so getBadgeItem returns null before that or for ids
     * with no item.
     */
    private static final Map<String, BadgeItem> BADGE_ITEMS = new LinkedHashMap<>();

    @Override
    public void onInitialize() {
        LOGGER.info("[RZGyms] Loading RZGyms...");

        // Registry paths carry a _badge suffix, such as rzgyms:gym_1_badge, while BADGE_ITEMS uses
        // the shorter badge id; the badge case is registered as an item only and never enters that
        // map.
        registerItem("badge_case", BADGE_CASE);
        registerBadgeItem("gym_1_badge", GYM_1_BADGE);
        registerBadgeItem("gym_2_badge", GYM_2_BADGE);
        registerBadgeItem("gym_3_badge", GYM_3_BADGE);
        registerBadgeItem("gym_4_badge", GYM_4_BADGE);
        registerBadgeItem("nether_champion_badge", NETHER_CHAMPION_BADGE);
        registerBadgeItem("end_champion_1_badge", END_CHAMPION_1_BADGE);
        registerBadgeItem("end_champion_2_badge", END_CHAMPION_2_BADGE);
        
        // Registrar screen handler
        class_2378.method_10230(
            class_7923.field_41187,
            class_2960.method_60655(MOD_ID, "badge_case"),
            BADGE_CASE_SCREEN_HANDLER
        );
        
        // The badge catalogue is filled here, before any command or join handler is hooked up.
        BadgeManager.init();
        RCTIntegration.init();

        CommandRegistrationCallback.EVENT.register(this::registerCommands);

        // Fires on every server start, so a client that opens several worlds in one session reruns
        // init once per world, on top of the call made at mod load.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> RCTIntegration.init());

        LOGGER.info("Conectado correctamente a Cobblemon");

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            // ensureSeries is handed to the server's task executor and is called on every join,
            // including rejoins of a known player.
            server.execute(() -> RCTProgressBridge.ensureSeries(player));
            player.method_7353(class_2561.method_43470("Bienvenido a " + MOD_NAME + "!"), false);
        });
    }

    /**
     * Looks up by badge id (gym_1), not by registry path (gym_1_badge); an unknown id gives null,
     * which giveBadgeItem handles by logging a warning and giving nothing.
     */
    public static BadgeItem getBadgeItem(String badgeId) {
        return BADGE_ITEMS.get(badgeId);
    }

    private static void registerBadgeItem(String id, BadgeItem item) {
        registerItem(id, item);
        // Indexes the item under its own badge id; a second item with the same badge id would
        // replace the first in the map while both stay registered.
        BADGE_ITEMS.put(item.getBadgeId(), item);
    }

    private static void registerItem(String id, class_1792 item) {
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(MOD_ID, id), item);
    }

    private void registerCommands(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
        // The permission check sits on the root literal, so it gates every subcommand at level 2;
        // award and league lose take one string argument, read as a single word or a quoted
        // phrase.
        dispatcher.register(
            class_2170.method_9247("rzgyms")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("award")
                    .then(class_2170.method_9244("trainerId", StringArgumentType.string())
                        .executes(this::awardBadge)))
                .then(class_2170.method_9247("badges")
                    .executes(this::showBadges))
                .then(class_2170.method_9247("levelcap")
                    .executes(this::showLevelCap))
                .then(class_2170.method_9247("reset")
                    .executes(this::resetBadges))
                .then(class_2170.method_9247("league")
                    .then(class_2170.method_9247("progress")
                        .executes(this::showLeagueProgress))
                    .then(class_2170.method_9247("reset")
                        .executes(this::resetLeagueProgress))
                    .then(class_2170.method_9247("lose")
                        .then(class_2170.method_9244("trainerId", StringArgumentType.string())
                            .executes(this::recordLeagueLoss))))
        );
    }
    
    private int awardBadge(CommandContext<class_2168> context) {
        String trainerId = StringArgumentType.getString(context, "trainerId");
        
        try {
            class_3222 player = context.getSource().method_9207();
            // Grants through RCTIntegration.onTrainerDefeated as if the executing player had
            // beaten trainerId, rather than naming a badge; method_9207 throws for a non-player
            // source such as the console, which the catch turns into an error reply with result 0.
            RCTIntegration.onTrainerDefeated(player, trainerId);
            // Every handler here returns 1 on success and 0 after a caught exception.
            return 1;
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Error: " + e.getMessage()));
            return 0;
        }
    }
    
    private int showBadges(CommandContext<class_2168> context) {
        try {
            class_3222 player = context.getSource().method_9207();
            BadgeStorage storage = BadgeStorage.get(player.method_51469());
            
            // Counts every stored id, so it reports zero for a player never recorded or just
            // reset.
            int count = storage.getBadgeCount(player.method_5667());
            player.method_7353(class_2561.method_43470("Tienes " + count + " medallas."), false);
            
            return 1;
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Error: " + e.getMessage()));
            return 0;
        }
    }
    
    private int showLevelCap(CommandContext<class_2168> context) {
        try {
            class_3222 player = context.getSource().method_9207();
            
            RCTProgressBridge.ensureSeries(player);
            // ensureSeries runs before the read; getLevelCap reports failure as a negative number,
            // so a cap of 0 is still shown as a real value.
            int levelCap = RCTProgressBridge.getLevelCap(player);
            
            if (levelCap < 0) {
                player.method_7353(class_2561.method_43470("No pude leer el level cap de RCT."), false);
            } else {
                player.method_7353(class_2561.method_43470("Tu level cap actual es " + levelCap + "."), false);
            }
            
            return 1;
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Error: " + e.getMessage()));
            return 0;
        }
    }
    
    private int resetBadges(CommandContext<class_2168> context) {
        try {
            class_3222 player = context.getSource().method_9207();
            BadgeStorage storage = BadgeStorage.get(player.method_51469());
            
            storage.resetBadges(player.method_5667());
            // Clears both the stored badges and the RCT progress; trainer progress in
            // LeagueProgressStorage is left as it was.
            RCTProgressBridge.resetProgress(player);
            
            player.method_7353(class_2561.method_43470("Tus medallas han sido reiniciadas."), false);
            
            return 1;
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Error: " + e.getMessage()));
            return 0;
        }
    }

    private int showLeagueProgress(CommandContext<class_2168> context) {
        try {
            class_3222 player = context.getSource().method_9207();
            LeagueProgressStorage storage = LeagueProgressStorage.get(player.method_51469());
            BadgeStorage badgeStorage = BadgeStorage.get(player.method_51469());

            player.method_7353(class_2561.method_43470("Progreso de ligas:"), false);
            for (LeagueProgressManager.LeagueDefinition league : LeagueProgressManager.getLeagues()) {
                Set<String> defeatedTrainers = storage.getDefeatedTrainers(player.method_5667(), league.id());
                // A league counts as done when its champion badge is held, whatever trainers are
                // recorded, so it still shows completada after its progress is reset.
                boolean completed = badgeStorage.hasBadge(player.method_5667(), league.championBadgeId());
                // Otherwise the text is defeated over listed trainers, e.g. two of four gives 2/4.
                String status = completed ? "completada" : defeatedTrainers.size() + "/" + league.trainerIds().size();
                player.method_7353(class_2561.method_43470("- " + league.displayName() + ": " + status), false);
            }

            return 1;
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Error: " + e.getMessage()));
            return 0;
        }
    }

    private int resetLeagueProgress(CommandContext<class_2168> context) {
        try {
            class_3222 player = context.getSource().method_9207();
            LeagueProgressStorage storage = LeagueProgressStorage.get(player.method_51469());

            for (LeagueProgressManager.LeagueDefinition league : LeagueProgressManager.getLeagues()) {
                // Resets every league that LeagueProgressManager defines for this player; badges
                // are untouched, so leagues already won keep showing as completed in
                // showLeagueProgress.
                storage.resetLeague(player.method_5667(), league.id());
            }

            player.method_7353(class_2561.method_43470("Tu progreso temporal de ligas fue reiniciado."), false);
            return 1;
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Error: " + e.getMessage()));
            return 0;
        }
    }

    private int recordLeagueLoss(CommandContext<class_2168> context) {
        String trainerId = StringArgumentType.getString(context, "trainerId");

        try {
            class_3222 player = context.getSource().method_9207();
            // Records the player's loss to trainerId through RCTIntegration.onPlayerDefeated; like
            // award, it acts only on the executing player.
            RCTIntegration.onPlayerDefeated(player, trainerId);
            return 1;
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Error: " + e.getMessage()));
            return 0;
        }
    }
}
