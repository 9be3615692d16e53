package com.selsator.rzgyms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PersistenceTest {
    @TempDir
    Path world;

    @Test
    void badgesAndLeagueProgressAreReadBackAtTheNextStart() {
        MinecraftServer first = Play.start(world);
        class_3222 ana = Play.op(first, "Ana");
        Play.run(ana, "/rzgyms award gym_leader_1");
        Play.run(ana, "/rzgyms award end1_ice");
        // The save comes before the second start on this folder, which is where the awards must be
        // read back from.
        first.save();

        class_3222 again = Play.op(Play.start(world), "Ana");
        Play.run(again, "/rzgyms badges");
        assertEquals("Tienes 1 medallas.", Play.last(again));
        Play.run(again, "/rzgyms league progress");
        // The expected league line is the second-to-last chat message, not the last.
        assertEquals("- Liga End I: 1/4", Play.chat(again).get(Play.chat(again).size() - 2));
    }
}
