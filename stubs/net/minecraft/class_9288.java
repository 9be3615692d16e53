// Stand-in for the game's container component: copies of the stacks an item holds, in slot order.
package net.minecraft;

import java.util.List;

public class class_9288 {
    public static final class_9288 field_49334 = new class_9288(List.of());

    private final List<class_1799> stacks;

    private class_9288(List<class_1799> stacks) {
        this.stacks = stacks.stream().map(class_1799::method_7972).toList();
    }

    public static class_9288 method_57493(List<class_1799> stacks) {
        return new class_9288(stacks);
    }

    public void method_57492(class_2371<class_1799> list) {
        for (int i = 0; i < Math.min(list.size(), stacks.size()); i++) {
            list.set(i, stacks.get(i).method_7972());
        }
    }

    public List<class_1799> getStacks() {
        return stacks;
    }
}
