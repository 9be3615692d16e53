// Stand-in for the game's server world. The ground is flat: grass at y 63 over dirt down to y -64,
// air above; blocks set on it are kept in memory for the run, not saved. Saved data lives in the
// world folder's data/ folder; structure templates are those the host was handed.
package net.minecraft;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private static final int GROUND_Y = 63;
    private static final int BOTTOM_Y = -64;
    private static final class_2680 AIR = new class_2680("minecraft:air");

    private final MinecraftServer server;
    private final class_26 stateManager;
    private final class_3485 templateManager = new class_3485();
    private final long seed;
    private final Map<class_2338, class_2680> changedBlocks = new HashMap<>();
    private final Map<Long, Integer> highestChangedY = new HashMap<>();

    public class_3218(MinecraftServer server, Path folder, long seed) {
        super(false);
        this.server = server;
        this.stateManager = new class_26(folder.resolve("data"));
        this.seed = seed;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public class_26 method_17983() {
        return stateManager;
    }

    public class_3485 method_14183() {
        return templateManager;
    }

    public long method_8412() {
        return seed;
    }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 changed = changedBlocks.get(pos);
        if (changed != null) {
            return changed;
        }
        int y = pos.method_10264();
        if (y > GROUND_Y || y < BOTTOM_Y) {
            return AIR;
        }
        return new class_2680(y == GROUND_Y ? "minecraft:grass_block" : "minecraft:dirt");
    }

    public class_3610 method_8316(class_2338 pos) {
        return new class_3610(method_8320(pos).id());
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        changedBlocks.put(pos, state);
        highestChangedY.merge(column(pos.method_10263(), pos.method_10260()), pos.method_10264(), Math::max);
        return true;
    }

    /** One above the highest block of the column that is not air; the bottom when all is air. */
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        int top = Math.max(GROUND_Y, highestChangedY.getOrDefault(column(x, z), BOTTOM_Y));
        for (int y = top; y >= BOTTOM_Y; y--) {
            if (!method_8320(new class_2338(x, y, z)).method_26215()) {
                return y + 1;
            }
        }
        return BOTTOM_Y;
    }

    private static long column(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }
}
