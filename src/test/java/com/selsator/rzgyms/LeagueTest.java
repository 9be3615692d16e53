/*
 * Tests league progress driven by /rzgyms award and the /rzgyms league commands on the four Nether
 * members: each member counts once, a loss clears the current attempt only if something was won,
 * the champion badge needs all four members plus the first four gym badges, and a league reset
 * keeps badges. netherProgress runs the progress command and picks the Nether line out of the
 * chat.
 */
package com.selsator.rzgyms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsator.rzgyms.badge.BadgeStorage;

import java.nio.file.Path;

import net.minecraft.class_3222;
import net.minecraft.class_5904;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LeagueTest {
    private static final String[] NETHER = {"nether_rock", "nether_fire", "nether_ground", "nether_poison"};

    @TempDir
    Path world;

    private static String netherProgress(class_3222 player) {
        Play.run(player, "/rzgyms league progress");
        // The Nether line is third from the end of the progress output.
        return Play.chat(player).get(Play.chat(player).size() - 3);
    }

    @Test
    void eachMemberCountsOnce() {
        class_3222 ana = Play.op(Play.start(world), "Ana");

        Play.run(ana, "/rzgyms award nether_rock");
        // The repeated award adds no progress, so the 1/4 message appears just once.
        Play.run(ana, "/rzgyms award nether_rock");
        Play.run(ana, "/rzgyms award nether_fire");

        assertEquals(1, Play.chat(ana).stream().filter(line -> line.contains("1/4 miembros")).count());
        assertEquals("§6Liga Nether: §f2/4 miembros derrotados.", Play.last(ana));
        assertEquals("- Liga Nether: 2/4", netherProgress(ana));
    }

    @Test
    void aLossClearsTheAttemptOnlyOnceSomethingWasWon() {
        class_3222 ben = Play.op(Play.start(world), "Ben");

        // With nothing won yet, the loss sends nothing: the last line is still the join greeting.
        Play.run(ben, "/rzgyms league lose nether_rock");
        assertEquals("Bienvenido a RZGyms!", Play.last(ben));

        Play.run(ben, "/rzgyms award nether_rock");
        Play.run(ben, "/rzgyms league lose nether_fire");
        assertEquals("§cHas perdido el intento actual de Liga Nether. El progreso de esta liga se reinicio.", Play.last(ben));
        assertEquals("- Liga Nether: 0/4", netherProgress(ben));
    }

    @Test
    void theFourthMemberGivesTheChampionBadgeOnlyWithItsPrerequisite() {
        MinecraftServer server = Play.start(world);
        class_3222 cleo = Play.op(server, "Cleo");
        BadgeStorage badges = BadgeStorage.get(server.method_30002());

        for (String member : NETHER) {
            Play.run(cleo, "/rzgyms award " + member);
        }
        // Four members without the gym badges leave progress at 4/4 and no champion badge.
        assertFalse(badges.hasBadge(cleo.method_5667(), "nether_champion"));
        assertEquals("- Liga Nether: 4/4", netherProgress(cleo));

        for (int gym = 1; gym <= 4; gym++) {
            Play.run(cleo, "/rzgyms award gym_leader_" + gym);
        }
        // With gyms 1 to 4 now held, defeating a member again completes the league.
        Play.run(cleo, "/rzgyms award nether_fire");

        assertTrue(badges.hasBadge(cleo.method_5667(), "nether_champion"));
        assertEquals("§6Completaste Liga Nether.", Play.last(cleo));
        // reduce keeps the last title packet sent, which carries the completion title.
        assertEquals("Liga completada", ((class_5904) Play.sent(cleo).stream().filter(p -> p instanceof class_5904).reduce((a, b) -> b).get()).title().getString());
        assertEquals("- Liga Nether: completada", netherProgress(cleo));
    }

    @Test
    void leagueResetClearsProgressAndKeepsBadges() {
        class_3222 dan = Play.op(Play.start(world), "Dan");
        Play.run(dan, "/rzgyms award gym_leader_1");
        Play.run(dan, "/rzgyms award nether_rock");

        // Only the temporary league progress is cleared; the gym badge stays, so the count is
        // still 1.
        Play.run(dan, "/rzgyms league reset");

        assertEquals("Tu progreso temporal de ligas fue reiniciado.", Play.last(dan));
        assertEquals("- Liga Nether: 0/4", netherProgress(dan));
        Play.run(dan, "/rzgyms badges");
        assertEquals("Tienes 1 medallas.", Play.last(dan));
    }
}
