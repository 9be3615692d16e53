// Stand-in for the game's player manager: the online players and the op list (level 2).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();

    public List<class_3222> method_14571() {
        return players;
    }

    public void add(class_3222 player) {
        players.add(player);
    }

    public class_3222 get(String name) {
        return players.stream().filter(p -> p.method_5477().getString().equals(name)).findFirst().orElse(null);
    }

    public void op(class_3222 player) {
        ops.add(player.method_5667());
    }

    public int getPermissionLevel(class_3222 player) {
        // Ops get level 2 here; the game gives each op its own entry's level.
        return ops.contains(player.method_5667()) ? 2 : 0;
    }
}
