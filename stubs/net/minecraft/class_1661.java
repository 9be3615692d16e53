// Stand-in for the game's player inventory: 36 slots, hotbar 0-8 and main 9-35, and the selected
// hotbar slot.
package net.minecraft;

public class class_1661 extends class_1277 {
    public int selectedSlot;

    public class_1661() {
        super(36);
    }

    /** Tops up stacks of the same item first, then fills the first empty slots; true when all fit. */
    public boolean insert(class_1799 stack) {
        for (int slot = 0; slot < method_5439() && !stack.method_7960(); slot++) {
            class_1799 present = method_5438(slot);
            if (!present.method_7960() && class_1799.canCombine(present, stack)) {
                int moved = Math.min(stack.getCount(), present.getMaxCount() - present.getCount());
                present.setCount(present.getCount() + moved);
                stack.setCount(stack.getCount() - moved);
            }
        }
        for (int slot = 0; slot < method_5439() && !stack.method_7960(); slot++) {
            if (method_5438(slot).method_7960()) {
                method_5447(slot, stack.split(Math.min(stack.getCount(), stack.getMaxCount())));
            }
        }
        return stack.method_7960();
    }
}
