/*
 * Holds the fixed data of one badge: display name, category, order within its category, the
 * trainer whose defeat earns it and the badge that must be owned first. BadgeManager creates these
 * and chains them through requiredBadgeId.
 */
package com.selsator.rzgyms.badge;

import com.selsator.rzgyms.RZGyms;

import net.minecraft.class_2960;

public class Badge {
    private final String id;
    private final String name;
    private final BadgeType type;
    private final int order; // Orden de obtención
    private final String requiredTrainerId; // ID del entrenador a derrotar
    private final String requiredBadgeId; // Medalla previa requerida (null para la primera)
    
    public Badge(String id, String name, BadgeType type, int order, String requiredTrainerId, String requiredBadgeId) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.order = order;
        this.requiredTrainerId = requiredTrainerId;
        this.requiredBadgeId = requiredBadgeId;
    }
    
    public String getId() {
        return id;
    }
    
    public String getName() {
        return name;
    }
    
    public BadgeType getType() {
        return type;
    }
    
    public int getOrder() {
        return order;
    }
    
    public String getRequiredBadgeId() {
        return requiredBadgeId;
    }
    
    public String getRequiredTrainerId() {
        return requiredTrainerId;
    }
    
    /**
     * Builds a namespaced id under badges/, e.g. gym_2 becomes rzgyms:badges/gym_2.
     */
    public class_2960 getIdentifier() {
        return class_2960.method_60655(RZGyms.MOD_ID, "badges/" + id);
    }
}
