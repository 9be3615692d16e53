// Stand-in for the game's server: one overworld in a world folder, its players, its command
// manager and a task queue. Starting it fills the commands, then fires SERVER_STARTED; a join fires
// JOIN, then runs the queued tasks. Saving writes the changed saved data into the world folder.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final Path folder;
    private final class_3218 overworld;
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    private MinecraftServer(Path folder) {
        this.folder = folder;
        // The seed is the folder's name read as a typed seed: its string hash.
        this.overworld = new class_3218(this, folder, folder.getFileName().toString().hashCode());
        this.commandManager = new class_2170(class_2170.class_5364.DEDICATED);
    }

    public static MinecraftServer start(Path folder) {
        MinecraftServer server = new MinecraftServer(folder);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        server.runTasks();
        return server;
    }

    public class_3222 join(String name) {
        class_3222 player = new class_3222(this, name);
        playerManager.add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, player.field_13987, this);
        runTasks();
        return player;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }

    public void save() {
        overworld.method_17983().save();
    }

    public class_2168 getCommandSource() {
        return new class_2168(this, null, 4, "Server", false);
    }

    public Path getFolder() {
        return folder;
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_2170 method_3734() {
        return commandManager;
    }
}
