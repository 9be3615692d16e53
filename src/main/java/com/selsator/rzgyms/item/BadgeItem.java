/*
 * Plain item that only carries a fixed badge id, set when it is built.
 */
package com.selsator.rzgyms.item;

import net.minecraft.class_1792;

public class BadgeItem extends class_1792 {
    private final String badgeId;
    
    public BadgeItem(String badgeId, class_1792.class_1793 settings) {
        super(settings);
        this.badgeId = badgeId;
    }
    
    public String getBadgeId() {
        return badgeId;
    }
}
