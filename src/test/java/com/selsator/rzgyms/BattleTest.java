/*
 * Tests the mod's response to battle-ended events sent through the trainer API: each test builds
 * winner and loser lists from player and NPC trainers, Play.battle posts them to every API
 * instance, and the results are read from BadgeStorage, player chat and captured log output. NPCs
 * are registered under ids in the rctmod API instance, so a defeated NPC can be matched to a gym
 * leader or league member by its id.
 */
package com.selsator.rzgyms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gitlab.srcmc.rctapi.api.RCTApi;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerNPC;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerPlayer;
import com.gitlab.srcmc.rctmod.api.RCTMod;
import com.selsator.rzgyms.badge.BadgeStorage;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BattleTest {
    @TempDir
    Path world;

    private static TrainerNPC registeredNpc(String id) {
        // The entity gets a random UUID; the registry later finds the id only by this exact entity
        // object, since getId compares with ==.
        TrainerNPC npc = new TrainerNPC(new class_1297(id, UUID.randomUUID()));
        // initInstance returns the existing instance for this mod id if there is one, so the NPC
        // goes into the same registry the mod reads.
        RCTApi.initInstance(RCTMod.MOD_ID).getTrainerRegistry().registerNPC(id, npc);
        return npc;
    }

    private static boolean hasBadge(class_3222 player, String badgeId) {
        return BadgeStorage.get(player.method_51469()).hasBadge(player.method_5667(), badgeId);
    }

    @Test
    void aWonBattleGivesTheGymBadgeOnceThoughInitRanAgainAtEachStart() {
        // Two starts in one JVM run the mod's init twice; if that left two listeners, the badge
        // message and the log line below would each be counted twice.
        Play.start(world.resolve("first"));
        MinecraftServer server = Play.start(world.resolve("second"));
        class_3222 ana = server.join("Ana");

        TrainerNPC leader = registeredNpc("gym_leader_1");

        String log = Play.log(() -> Play.battle(List.of(new TrainerPlayer(ana)), List.of(leader), false));

        assertTrue(hasBadge(ana, "gym_1"));
        assertEquals(1, Play.chat(ana).stream().filter(line -> line.startsWith("§6Has obtenido")).count());
        // split with limit -1 keeps trailing empty pieces, so pieces minus one counts occurrences
        // even when the log ends with that text.
        assertEquals(1, log.split("Trainer defeated: gym_leader_1 by player: Ana", -1).length - 1);
    }

    @Test
    void aLostBattleAgainstALeagueMemberClearsThatAttempt() {
        class_3222 ben = Play.start(world).join("Ben");
        Play.battle(List.of(new TrainerPlayer(ben)), List.of(registeredNpc("end2_fairy")), false);
        assertEquals("§6Liga End II: §f1/4 miembros derrotados.", Play.last(ben));

        // Now Ben is on the losing side against another member of the same league, which resets
        // his attempt.
        Play.battle(List.of(registeredNpc("end2_dragon")), List.of(new TrainerPlayer(ben)), false);

        assertEquals("§cHas perdido el intento actual de Liga End II. El progreso de esta liga se reinicio.", Play.last(ben));
    }

    @Test
    void aForcedEndChangesNothing() {
        class_3222 cleo = Play.start(world).join("Cleo");

        // With forced set, the last chat line is still the join greeting, so nothing was sent.
        Play.battle(List.of(new TrainerPlayer(cleo)), List.of(registeredNpc("gym_leader_1")), true);

        assertFalse(hasBadge(cleo, "gym_1"));
        assertEquals("Bienvenido a RZGyms!", Play.last(cleo));
    }

    @Test
    void anNpcIsFoundByIdentityOrByItsEntityAndOtherwiseAwardsNothing() {
        MinecraftServer server = Play.start(world);
        class_3222 dan = server.join("Dan");
        class_3222 eva = server.join("Eva");
        TrainerNPC leader = registeredNpc("gym_leader_1");

        // A player-versus-player battle and an NPC with the right name but an unregistered entity
        // both award nothing; a fresh TrainerNPC around the registered entity is matched.
        Play.battle(List.of(new TrainerPlayer(dan)), List.of(new TrainerPlayer(eva)), false);
        Play.battle(List.of(new TrainerPlayer(dan)), List.of(new TrainerNPC(new class_1297("gym_leader_1", UUID.randomUUID()))), false);
        assertFalse(hasBadge(dan, "gym_1"));

        Play.battle(List.of(new TrainerPlayer(dan)), List.of(new TrainerNPC(leader.getEntity())), false);
        assertTrue(hasBadge(dan, "gym_1"));
    }
}
