/*
 * Runs the badge case menu: seven badge slots backed by a BadgeCaseInventory, followed by 27
 * main-inventory slots and 9 hotbar slots. Slot order matters, because method_7601 treats indices
 * below BadgeCaseInventory.SIZE as badge slots and every later index as a player slot. Closing the
 * menu saves the badge slots into the case item through saveToStack.
 */
package com.selsator.rzgyms.screen;

import com.selsator.rzgyms.RZGyms;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

public class BadgeCaseScreenHandler extends class_1703 {

    /**
     * Indexed by badge slot; entry i is the only badge ID that slot i accepts.
     */
    private static final String[] BADGE_SLOT_IDS = {
        "gym_1", "gym_2", "gym_3", "gym_4",
        "nether_champion",
        "end_champion_1", "end_champion_2"
    };

    private final BadgeCaseInventory inventory;

    public BadgeCaseScreenHandler(int syncId, class_1661 playerInventory) {
        // Passes the empty stack, so the inventory starts empty and saveToStack later writes
        // nothing.
        this(syncId, playerInventory, class_1799.field_8037);
    }

    public BadgeCaseScreenHandler(int syncId, class_1661 playerInventory, class_1799 badgeCaseStack) {
        super(RZGyms.BADGE_CASE_SCREEN_HANDLER, syncId);
        this.inventory = new BadgeCaseInventory(badgeCaseStack);

        addBadgeSlots();
        addPlayerInventory(playerInventory);
        addPlayerHotbar(playerInventory);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        class_1799 newStack = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(slotIndex);

        if (slot != null && slot.method_7681()) {
            class_1799 originalStack = slot.method_7677();
            newStack = originalStack.method_7972();

            if (slotIndex < BadgeCaseInventory.SIZE) {
                if (!this.method_7616(originalStack, BadgeCaseInventory.SIZE, this.field_7761.size(), true)) {
                    return class_1799.field_8037;
                }
            } else {
                if (!insertBadgeIntoCase(originalStack)) {
                    return class_1799.field_8037;
                }
            }

            // A fully moved source is cleared; otherwise its remaining count stays and the slot is
            // marked changed.
            if (originalStack.method_7960()) {
                slot.method_53512(class_1799.field_8037);
            } else {
                slot.method_7668();
            }
        }

        return newStack;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }

    @Override
    public void method_7595(class_1657 player) {
        // super runs first, then the badge slots are written to the item.
        super.method_7595(player);
        inventory.saveToStack();
    }

    private void addBadgeSlots() {
        // Three columns 22 pixels apart and rows 23 pixels apart, with the seventh slot centred
        // under the middle column.
        this.method_7621(new BadgeCaseSlot(inventory, 0, 15, 42, BADGE_SLOT_IDS[0]));
        this.method_7621(new BadgeCaseSlot(inventory, 1, 37, 42, BADGE_SLOT_IDS[1]));
        this.method_7621(new BadgeCaseSlot(inventory, 2, 59, 42, BADGE_SLOT_IDS[2]));
        this.method_7621(new BadgeCaseSlot(inventory, 3, 15, 65, BADGE_SLOT_IDS[3]));
        this.method_7621(new BadgeCaseSlot(inventory, 4, 37, 65, BADGE_SLOT_IDS[4]));
        this.method_7621(new BadgeCaseSlot(inventory, 5, 59, 65, BADGE_SLOT_IDS[5]));
        this.method_7621(new BadgeCaseSlot(inventory, 6, 37, 88, BADGE_SLOT_IDS[6]));
    }

    private void addPlayerInventory(class_1661 playerInventory) {
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Inventory indices 9 to 35: row 0 col 0 gives 9, row 2 col 8 gives 35, drawn in
                // 18-pixel cells from (47, 139).
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9,
                        47 + col * 18, 139 + row * 18));
            }
        }
    }

    private void addPlayerHotbar(class_1661 playerInventory) {
        for (int col = 0; col < 9; ++col) {
            // Inventory indices 0 to 8; y 197 leaves a 4-pixel gap below the third main row, which
            // ends at 193.
            this.method_7621(new class_1735(playerInventory, col, 47 + col * 18, 197));
        }
    }

    private boolean insertBadgeIntoCase(class_1799 stack) {
        for (int i = 0; i < BadgeCaseInventory.SIZE; i++) {
            class_1735 slot = this.field_7761.get(i);
            // Every ID in BADGE_SLOT_IDS is distinct, so at most one slot accepts a given badge,
            // and if that slot is already filled the method returns false.
            if (slot.method_7680(stack) && !slot.method_7681()) {
                return this.method_7616(stack, i, i + 1, false);
            }
        }
        return false;
    }
}
