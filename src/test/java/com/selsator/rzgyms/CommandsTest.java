/*
 * Exercises the /rzgyms commands the way an operator types them: award, badges, levelcap, reset
 * and league progress, plus a non-operator and a missing argument as error cases. Each test starts
 * a fresh server in the temp folder, runs commands through Play.run and reads the results from
 * packets sent to players, from BadgeStorage and from the trainer mod's player data.
 */
package com.selsator.rzgyms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gitlab.srcmc.rctmod.api.RCTMod;
import com.selsator.rzgyms.badge.BadgeStorage;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.class_3222;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {
    @TempDir
    Path world;

    @Test
    void awardGivesTheFirstBadgeWithItsItemMessagesAndTrainerDefeat() {
        MinecraftServer server = Play.start(world);
        class_3222 ana = Play.op(server, "Ana");
        class_3222 ben = server.join("Ben");

        Play.run(ana, "/rzgyms award gym_leader_1");

        assertTrue(BadgeStorage.get(ana.method_51469()).hasBadge(ana.method_5667(), "gym_1"));
        assertEquals(RZGyms.GYM_1_BADGE, ana.getInventory().method_5438(0).method_7909());
        assertTrue(Play.chat(ana).contains("§6Has obtenido la medalla: §fPrimera Medalla"));
        // Chat packets are dropped; the remaining three are, in order, a packet built from 10, 70
        // and 20, a subtitle and a title.
        List<?> packets = Play.sent(ana).stream().filter(p -> !(p instanceof net.minecraft.class_7439)).toList();
        assertEquals(3, packets.size());
        assertEquals(new class_5905(10, 70, 20), packets.get(0));
        assertEquals("Venciste a el Lider de Gimnasio Lucha", ((class_5903) packets.get(1)).subtitle().getString());
        assertEquals("Felicidades", ((class_5904) packets.get(2)).title().getString());
        String broadcast = "[RZGyms] Ana vencio a el Lider de Gimnasio Lucha.";
        assertTrue(Play.chat(ana).contains(broadcast));
        // The broadcast reaches every player, so it is also Ben's last line.
        assertEquals(broadcast, Play.last(ben));
        RCTMod.PlayerData data = RCTMod.getInstance().getTrainerManager().getData(ana);
        // Award also records the defeat with the trainer mod, which reports series "rzgyms" and a
        // level cap of 30.
        assertEquals("rzgyms", data.getCurrentSeries());
        assertEquals(30, data.getLevelCap());
    }

    @Test
    void badgesFollowTheirOrderAndAreGivenOnce() {
        MinecraftServer server = Play.start(world);
        class_3222 cleo = Play.op(server, "Cleo");

        // Gym 2 before gym 1 gives nothing, so the count stays 0; badges come in order.
        Play.run(cleo, "/rzgyms award gym_leader_2");
        Play.run(cleo, "/rzgyms badges");
        assertEquals("Tienes 0 medallas.", Play.last(cleo));

        Play.run(cleo, "/rzgyms award gym_leader_1");
        // A second award for the same leader adds nothing: the count is 1 and only one of the 36
        // slots 0 to 35 is filled.
        Play.run(cleo, "/rzgyms award gym_leader_1");
        Play.run(cleo, "/rzgyms badges");
        assertEquals("Tienes 1 medallas.", Play.last(cleo));
        assertEquals(1, IntStream.range(0, 36).filter(i -> !cleo.getInventory().method_5438(i).method_7960()).count());
    }

    @Test
    void levelCapFollowsTheTrainerModsDefeats() {
        MinecraftServer server = Play.start(world);
        class_3222 dan = Play.op(server, "Dan");

        // The cap is 20 with no defeats and 40 after one gym leader and one league member, read
        // from the trainer mod.
        Play.run(dan, "/rzgyms levelcap");
        assertEquals("Tu level cap actual es 20.", Play.last(dan));
        Play.run(dan, "/rzgyms award gym_leader_1");
        Play.run(dan, "/rzgyms award nether_rock");
        Play.run(dan, "/rzgyms levelcap");
        assertEquals("Tu level cap actual es 40.", Play.last(dan));
    }

    @Test
    void resetClearsBadgesAndTrainerProgressButKeepsLeagueProgress() {
        MinecraftServer server = Play.start(world);
        class_3222 eva = Play.op(server, "Eva");
        Play.run(eva, "/rzgyms award gym_leader_1");
        Play.run(eva, "/rzgyms award nether_rock");

        // Reset clears badges and trainer defeats, so the cap falls back to 20, while the Nether
        // league keeps its 1/4.
        Play.run(eva, "/rzgyms reset");

        assertEquals("Tus medallas han sido reiniciadas.", Play.last(eva));
        assertEquals(0, BadgeStorage.get(eva.method_51469()).getBadgeCount(eva.method_5667()));
        Play.run(eva, "/rzgyms levelcap");
        assertEquals("Tu level cap actual es 20.", Play.last(eva));
        Play.run(eva, "/rzgyms league progress");
        assertTrue(Play.chat(eva).contains("- Liga Nether: 1/4"));
    }

    @Test
    void onlyLevelTwoRunsTheCommandsAndAMissingArgumentIsIncomplete() {
        MinecraftServer server = Play.start(world);
        class_3222 finn = server.join("Finn");

        // Below operator level the rzgyms command is not available, so it is reported as unknown;
        // once Finn is an operator, award without its argument is incomplete and no badge count is
        // printed.
        Play.run(finn, "/rzgyms badges");
        assertEquals("Unknown command: rzgyms<--[HERE]", Play.last(finn));

        server.method_3760().op(finn);
        Play.run(finn, "/rzgyms award");
        assertEquals("Incomplete command: rzgyms award<--[HERE]", Play.last(finn));
        assertFalse(Play.chat(finn).stream().anyMatch(line -> line.startsWith("Tienes")));
    }
}
