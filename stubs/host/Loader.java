// Stand-in for the Fabric loader: once per JVM, it loads the trainer mod stand-in, then reads
// fabric.mod.json from the classpath and calls the mod's main, then client, entry points.
package host;

import com.gitlab.srcmc.rctmod.api.RCTMod;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class Loader {
    private static boolean loaded;

    private Loader() {
    }

    /** withTrainerMod false plays a game without the trainer mod, whose data then cannot be read. */
    public static synchronized void load(boolean withTrainerMod) {
        if (loaded) {
            return;
        }
        loaded = true;
        if (withTrainerMod) {
            new RCTMod().onInitialize();
        }
        JsonObject entrypoints = readModJson().getAsJsonObject("entrypoints");
        for (JsonElement main : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(main.getAsString())).onInitialize();
        }
        for (JsonElement client : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(client.getAsString())).onInitializeClient();
        }
    }

    private static JsonObject readModJson() {
        InputStream in = Loader.class.getClassLoader().getResourceAsStream("fabric.mod.json");
        if (in == null) {
            throw new IllegalStateException("No fabric.mod.json on the classpath");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entry point " + className, e);
        }
    }
}
