/*
 * Keeps the static badge catalogue and decides who may receive a badge. init fills two maps in a
 * fixed order, one by id and one grouped by BadgeType; each badge after gym_1 names its
 * predecessor, so the chain runs gym_1 to gym_4, then the Nether champion and the two End
 * champions. Granting checks BadgeStorage, then records the badge, gives its item and sends chat,
 * log and ProgressNotifier notices.
 */
package com.selsator.rzgyms.badge;

import com.selsator.rzgyms.RZGyms;
import com.selsator.rzgyms.item.BadgeItem;
import com.selsator.rzgyms.notification.ProgressNotifier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class BadgeManager {
    /**
     * Insertion order matters: getNextBadge walks this map and returns the first eligible entry.
     */
    private static final Map<String, Badge> ALL_BADGES = new LinkedHashMap<>();
    private static final Map<BadgeType, List<Badge>> BADGES_BY_TYPE = new EnumMap<>(BadgeType.class);
    
    public static void init() {
        RZGyms.LOGGER.info("Registering badges...");
        // Clearing first lets init run again without appending duplicates to the per-type lists.
        ALL_BADGES.clear();
        BADGES_BY_TYPE.clear();
        
        // Líderes de gimnasio
        registerBadge(new Badge("gym_1", "Primera Medalla", BadgeType.GYM, 1, "gym_leader_1", null));
        registerBadge(new Badge("gym_2", "Segunda Medalla", BadgeType.GYM, 2, "gym_leader_2", "gym_1"));
        registerBadge(new Badge("gym_3", "Tercera Medalla", BadgeType.GYM, 3, "gym_leader_3", "gym_2"));
        registerBadge(new Badge("gym_4", "Cuarta Medalla", BadgeType.GYM, 4, "gym_leader_4", "gym_3"));

        // Champions de las ligas
        registerBadge(new Badge("nether_champion", "Campeon Nether", BadgeType.LEAGUE_NETHER, 1, "elite_four_nether", "gym_4"));
        registerBadge(new Badge("end_champion_1", "Campeon End I", BadgeType.LEAGUE_END_1, 1, "elite_four_end1", "nether_champion"));
        registerBadge(new Badge("end_champion_2", "Campeon End II", BadgeType.LEAGUE_END_2, 1, "elite_four_end2", "end_champion_1"));
        RZGyms.LOGGER.info("Registered {} badges", ALL_BADGES.size());
    }
    
    private static void registerBadge(Badge badge) {
        ALL_BADGES.put(badge.getId(), badge);
        BADGES_BY_TYPE.computeIfAbsent(badge.getType(), type -> new ArrayList<>()).add(badge);
    }
    
    public static Badge getBadge(String id) {
        return ALL_BADGES.get(id);
    }
    
    public static Collection<Badge> getAllBadges() {
        return Collections.unmodifiableCollection(ALL_BADGES.values());
    }
    
    public static List<Badge> getBadgesByType(BadgeType type) {
        // Types with no badges give an empty list; with this catalogue GYM holds four badges and
        // each league type one.
        return BADGES_BY_TYPE.getOrDefault(type, Collections.emptyList());
    }
    
    /**
     * False when the badge is already held or its prerequisite is missing; a null prerequisite
     * (only gym_1 here) lets anyone without the badge qualify. Example: holding gym_1 but not
     * gym_2 makes gym_2 obtainable and gym_3 not.
     */
    public static boolean canObtainBadge(class_3222 player, Badge badge) {
        BadgeStorage storage = BadgeStorage.get(player.method_51469());
        
        // Verificar si ya la tiene
        if (storage.hasBadge(player.method_5667(), badge.getId())) {
            return false;
        }
        
        // Verificar medalla prerequisito
        if (badge.getRequiredBadgeId() != null) {
            return storage.hasBadge(player.method_5667(), badge.getRequiredBadgeId());
        }
        
        return true;
    }
    
    /**
     * Returns false with no side effects when canObtainBadge refuses, so repeating an award
     * changes nothing.
     */
    public static boolean awardBadge(class_3222 player, Badge badge) {
        if (!canObtainBadge(player, badge)) {
            return false;
        }
        
        BadgeStorage storage = BadgeStorage.get(player.method_51469());
        storage.addBadge(player.method_5667(), badge.getId());
        
        // Dar el item de la medalla
        giveBadgeItem(player, badge);
        
        // Notificar al jugador
        player.method_7353(class_2561.method_43470("§6Has obtenido la medalla: §f" + badge.getName()), false);
        RZGyms.LOGGER.info("{} consiguio la medalla: {}", player.method_5477().getString(), badge.getName());
        ProgressNotifier.announceBadgeAwarded(player, badge);
        
        return true;
    }
    
    private static void giveBadgeItem(class_3222 player, Badge badge) {
        BadgeItem badgeItem = RZGyms.getBadgeItem(badge.getId());
        if (badgeItem == null) {
            RZGyms.LOGGER.warn("No item registered for badge '{}'", badge.getId());
            return;
        }

        class_1799 badgeStack = new class_1799(badgeItem);
        // If the inventory cannot take the stack, it is dropped next to the player instead.
        if (!player.method_7270(badgeStack)) {
            player.method_7328(badgeStack, false);
        }
    }
    
    /**
     * Walks the catalogue in registration order; with gym_1 and gym_2 held it returns gym_3, and
     * null when no badge qualifies, e.g. once all seven are held.
     */
    public static Badge getNextBadge(class_3222 player) {
        BadgeStorage storage = BadgeStorage.get(player.method_51469());
        
        // Buscar la siguiente medalla disponible
        for (Badge badge : ALL_BADGES.values()) {
            if (!storage.hasBadge(player.method_5667(), badge.getId()) && canObtainBadge(player, badge)) {
                return badge;
            }
        }
        
        return null;
    }
}
