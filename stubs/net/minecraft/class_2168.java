// Stand-in for the game's command source: who runs a command (a player or the server console), at
// which permission level, and where its messages go.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int level;
    private final String name;
    private final boolean silent;

    public class_2168(MinecraftServer server, class_3222 player, int level, String name, boolean silent) {
        this.server = server;
        this.player = player;
        this.level = level;
        this.name = name;
        this.silent = silent;
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    public void method_9213(class_2561 message) {
        if (silent) {
            return;
        }
        if (player != null) {
            player.method_7353(message, false);
        } else {
            System.out.println("[" + name + "] " + message);
        }
    }

    /**
     * Always the server's overworld here; the game's source gives the world it was made with.
     */
    public class_3218 method_9225() {
        return server.method_30002();
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public class_2168 method_9206(int level) {
        return new class_2168(server, player, level, name, silent);
    }

    public class_2168 method_9217() {
        return new class_2168(server, player, level, name, true);
    }

    public String getName() {
        return name;
    }
}
