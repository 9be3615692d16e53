/*
 * Badge case slot that holds one badge item whose badge ID equals the ID given to the slot.
 */
package com.selsator.rzgyms.screen;

import com.selsator.rzgyms.item.BadgeItem;

import net.minecraft.class_1263;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

public class BadgeCaseSlot extends class_1735 {

    private final String badgeId;

    public BadgeCaseSlot(class_1263 inventory, int index, int x, int y, String badgeId) {
        super(inventory, index, x, y);
        this.badgeId = badgeId;
    }

    @Override
    public boolean method_7680(class_1799 stack) {
        return stack.method_7909() instanceof BadgeItem badgeItem
                && badgeId.equals(badgeItem.getBadgeId());
    }

    @Override
    public int method_7675() {
        return 1;
    }

    @Override
    public int method_7676(class_1799 stack) {
        return 1;
    }
}
