/*
 * Shared test helpers: start loads the host with the trainer mod and starts a server on a folder,
 * op joins a player and makes them an operator, and run dispatches a command and then runs queued
 * tasks. chat and last read the chat text from the packets recorded on a player's connection,
 * battle posts a battle-ended state to every trainer-API instance, and log captures what an action
 * writes to System.err.
 */
package com.selsator.rzgyms;

import com.gitlab.srcmc.rctapi.api.RCTApi;
import com.gitlab.srcmc.rctapi.api.battle.BattleState;
import com.gitlab.srcmc.rctapi.api.events.Events;
import com.gitlab.srcmc.rctapi.api.trainer.Trainer;

import host.Loader;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_2596;
import net.minecraft.class_3222;
import net.minecraft.class_7439;
import net.minecraft.server.MinecraftServer;

/** Starts the stand-in host as the console does, and acts as a player. */
final class Play {
    private Play() {
    }

    static MinecraftServer start(Path folder) {
        // true loads the trainer mod; NoTrainerModTest passes false.
        Loader.load(true);
        return MinecraftServer.start(folder);
    }

    static class_3222 op(MinecraftServer server, String name) {
        class_3222 player = server.join(name);
        server.method_3760().op(player);
        return player;
    }

    static void run(class_3222 player, String command) {
        player.method_5682().method_3734().method_44252(player.getCommandSource(), command);
        // Running the queued tasks lets work deferred by the command finish, so results can be
        // checked right after run returns.
        player.method_5682().runTasks();
    }

    static List<String> chat(class_3222 player) {
        return sent(player).stream().filter(p -> p instanceof class_7439).map(p -> ((class_7439) p).content().getString()).toList();
    }

    static List<class_2596> sent(class_3222 player) {
        return player.field_13987.getSent();
    }

    static String last(class_3222 player) {
        List<String> chat = chat(player);
        // An empty chat list makes get(-1) throw IndexOutOfBoundsException.
        return chat.get(chat.size() - 1);
    }

    static void battle(List<Trainer> winners, List<Trainer> losers, boolean forced) {
        // Posted to each registered API instance in registration order, so listeners under any mod
        // id see the same state.
        RCTApi.getInstances().forEach(api -> api.getValue().getEventContext().post(Events.BATTLE_ENDED, new BattleState(winners, losers, forced)));
    }

    /** What the action logs: the simple logger writes to System.err. */
    static String log(Runnable action) {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            // Restored in finally, so a failing action does not leave System.err redirected for
            // later tests.
            System.setErr(err);
        }
        return log.toString(StandardCharsets.UTF_8);
    }
}
