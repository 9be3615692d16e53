// Stand-in for the game's screen handler: the slots of an open screen, and moving stacks among them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();
    private final class_3917<?> type;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
    }

    public class_3917<?> getType() {
        return type;
    }

    protected class_1735 method_7621(class_1735 slot) {
        field_7761.add(slot);
        return slot;
    }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);

    /** The stand-in keeps no stack on the cursor, so closing has nothing to give back. */
    public void method_7595(class_1657 player) {
    }

    /**
     * Moves as much of the stack as fits into slots start..end-1 (from the end when fromLast):
     * first onto stacks of the same item, then into the first empty slot that takes it.
     */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        for (int i = 0; i < end - start && !stack.method_7960(); i++) {
            class_1735 slot = field_7761.get(fromLast ? end - 1 - i : start + i);
            class_1799 present = slot.method_7677();
            if (!present.method_7960() && class_1799.canCombine(present, stack)) {
                int amount = Math.min(stack.getCount(), slot.method_7676(present) - present.getCount());
                if (amount > 0) {
                    present.setCount(present.getCount() + amount);
                    stack.setCount(stack.getCount() - amount);
                    slot.method_7668();
                    moved = true;
                }
            }
        }
        for (int i = 0; i < end - start && !stack.method_7960(); i++) {
            class_1735 slot = field_7761.get(fromLast ? end - 1 - i : start + i);
            if (!slot.method_7681() && slot.method_7680(stack)) {
                slot.method_53512(stack.split(slot.method_7676(stack)));
                moved = true;
                break;
            }
        }
        return moved;
    }
}
