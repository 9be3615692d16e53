/*
 * Backs a badge case item with a seven-slot inventory. The constructor copies the stack's
 * container contents into the slots, and saveToStack writes copies of the slots back as a new
 * container component. Changes stay in memory until saveToStack runs.
 */
package com.selsator.rzgyms.screen;

import net.minecraft.class_1277;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

public class BadgeCaseInventory extends class_1277 {

    public static final int SIZE = 7;

    private final class_1799 badgeCaseStack;

    public BadgeCaseInventory(class_1799 badgeCaseStack) {
        super(SIZE);
        this.badgeCaseStack = badgeCaseStack;
        readFromStack();
    }

    public void saveToStack() {
        // An empty stack has nowhere to store contents, so the slots are not written.
        if (badgeCaseStack.method_7960()) return;
        class_2371<class_1799> items = class_2371.method_10213(SIZE, class_1799.field_8037);
        for (int i = 0; i < SIZE; i++) {
            // Copies are stored so the component does not share stacks with the live slots.
            items.set(i, method_5438(i).method_7972());
        }
        badgeCaseStack.method_57379(class_9334.field_49622, class_9288.method_57493(items));
    }

    private void readFromStack() {
        if (badgeCaseStack.method_7960()) return;
        class_9288 container = badgeCaseStack.method_57825(
                class_9334.field_49622, class_9288.field_49334);
        class_2371<class_1799> items = class_2371.method_10213(SIZE, class_1799.field_8037);
        container.method_57492(items);
        for (int i = 0; i < SIZE; i++) {
            method_5447(i, items.get(i));
        }
    }
}
