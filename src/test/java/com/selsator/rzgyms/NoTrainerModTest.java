/*
 * Starts the server with the trainer mod left out: the level cap command reports that the trainer
 * data cannot be read, while awarding and counting badges still work.
 */
package com.selsator.rzgyms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.Loader;

import java.nio.file.Path;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A game without the trainer mod: its data cannot be read. Own class, so its own JVM. */
class NoTrainerModTest {
    @TempDir
    Path world;

    @Test
    void levelCapCannotBeReadButBadgesAreStillGiven() {
        // false leaves the trainer mod out, where Play.start passes true; the loader runs before
        // the server starts, as in Play.start.
        Loader.load(false);
        MinecraftServer server = MinecraftServer.start(world);
        class_3222 ana = server.join("Ana");
        server.method_3760().op(ana);

        Play.run(ana, "/rzgyms levelcap");
        assertEquals("No pude leer el level cap de RCT.", Play.last(ana));

        Play.run(ana, "/rzgyms award gym_leader_1");
        Play.run(ana, "/rzgyms badges");
        assertEquals("Tienes 1 medallas.", Play.last(ana));
    }
}
