// The start: a stand-in console that plays the host's part. It loads the mod as the loader does,
// starts the server on a world folder, joins the named players, then reads one action a line (see
// the README) until "stop" or the end of input, and saves the world.
package host;

import com.gitlab.srcmc.rctapi.api.RCTApi;
import com.gitlab.srcmc.rctapi.api.battle.BattleState;
import com.gitlab.srcmc.rctapi.api.events.Events;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerNPC;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerPlayer;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerRegistry;
import com.gitlab.srcmc.rctmod.api.RCTMod;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_9288;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public final class Console {
    private Console() {
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.out.println("usage: <world folder> <player>...");
            return;
        }
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.showThreadName", "false");
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        System.setProperty("java.awt.headless", "true");
        Loader.load(true);
        Path folder = Files.createDirectories(Path.of(args[0]));
        MinecraftServer server = MinecraftServer.start(folder);
        for (int i = 1; i < args.length; i++) {
            server.join(args[i]);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.strip().equals("stop"); ) {
            try {
                run(server, line.strip());
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            server.runTasks();
        }
        server.save();
        System.out.println("Saved " + folder);
    }

    private static void run(MinecraftServer server, String line) {
        if (line.isEmpty()) {
            return;
        }
        if (line.startsWith("/")) {
            server.method_3734().method_44252(server.getCommandSource(), line);
            return;
        }
        String[] words = line.split(" ", 3);
        String name = words[0].equals("op") && words.length > 1 ? words[1] : words[0];
        class_3222 player = server.method_3760().get(name);
        if (player == null) {
            System.out.println("No player " + name + " is online");
        } else if (words[0].equals("op")) {
            server.method_3760().op(player);
            System.out.println("Made " + name + " a server operator");
        } else if (words.length > 1 && words[1].startsWith("/")) {
            server.method_3734().method_44252(player.getCommandSource(), line.substring(name.length() + 1));
        } else {
            act(player, words[1], words.length > 2 ? words[2] : "");
        }
    }

    private static void act(class_3222 player, String action, String argument) {
        class_1703 handler = player.getOpenHandler();
        switch (action) {
            case "give" -> {
                class_1792 item = class_7923.field_41178.get(class_2960.parse(argument));
                // The game's item registry answers an unknown id with air, not null.
                if (item == null) {
                    System.out.println("Unknown item " + argument);
                    return;
                }
                class_1799 stack = new class_1799(item);
                System.out.println("Gave " + stack + " to " + player.method_5477());
                if (!player.method_7270(stack)) {
                    player.method_7328(stack, false);
                }
            }
            case "select" -> {
                int slot = Integer.parseInt(argument);
                if (slot < 0 || slot > 8) {
                    System.out.println("The hotbar has slots 0 to 8");
                    return;
                }
                player.getInventory().selectedSlot = slot;
            }
            case "use" -> {
                class_1799 stack = player.method_5998(class_1268.field_5808);
                if (stack.method_7960()) {
                    System.out.println(player.method_5477() + " has nothing in hand");
                    return;
                }
                // The game routes a use through the player's interaction manager and puts the
                // returned stack back in hand; this calls the item's use directly and ignores its
                // result.
                stack.method_7909().method_7836(player.method_51469(), player, class_1268.field_5808);
                printSlots(player.getOpenHandler());
            }
            case "shift" -> {
                if (handler == null) {
                    System.out.println(player.method_5477() + " has no screen open");
                    return;
                }
                int slot = Integer.parseInt(argument);
                // As the game's shift-click: quick move again while the slot still holds that item.
                class_1799 moved = handler.method_7601(player, slot);
                while (!moved.method_7960() && moved.method_7909() == handler.field_7761.get(slot).method_7677().method_7909()) {
                    moved = handler.method_7601(player, slot);
                }
                printSlots(handler);
            }
            case "close" -> player.closeHandledScreen();
            case "inventory" -> {
                for (int slot = 0; slot < player.getInventory().method_5439(); slot++) {
                    class_1799 stack = player.getInventory().method_5438(slot);
                    if (!stack.method_7960()) {
                        System.out.println("  " + slot + ": " + stack);
                        List<class_1799> held = stack.method_57825(class_9334.field_49622, class_9288.field_49334).getStacks();
                        for (int i = 0; i < held.size(); i++) {
                            if (!held.get(i).method_7960()) {
                                System.out.println("      holds " + i + ": " + held.get(i));
                            }
                        }
                    }
                }
            }
            case "wins", "loses", "forced" -> endBattle(player, action, argument);
            default -> System.out.println("Unknown action " + action);
        }
    }

    /** The battle's NPC is put into the trainer registry under its id the first time it is named. */
    private static void endBattle(class_3222 player, String outcome, String trainerId) {
        RCTApi api = RCTApi.initInstance(RCTMod.MOD_ID);
        TrainerRegistry registry = api.getTrainerRegistry();
        if (!(registry.getById(trainerId) instanceof TrainerNPC)) {
            registry.registerNPC(trainerId, new TrainerNPC(new class_1297(trainerId, UUID.randomUUID())));
        }
        TrainerNPC npc = (TrainerNPC) registry.getById(trainerId);
        TrainerPlayer trainerPlayer = new TrainerPlayer(player);
        BattleState state = outcome.equals("loses")
                ? new BattleState(List.of(npc), List.of(trainerPlayer), false)
                : new BattleState(List.of(trainerPlayer), List.of(npc), outcome.equals("forced"));
        api.getEventContext().post(Events.BATTLE_ENDED, state);
    }

    private static void printSlots(class_1703 handler) {
        if (handler != null) {
            for (int slot = 0; slot < handler.field_7761.size(); slot++) {
                if (handler.field_7761.get(slot).method_7681()) {
                    System.out.println("  slot " + slot + ": " + handler.field_7761.get(slot).method_7677());
                }
            }
        }
    }
}
