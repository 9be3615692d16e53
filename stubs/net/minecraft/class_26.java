// Stand-in for the game's saved-data manager: one instance per name, read back from
// <world>/data/<name>.json by the type's loader when that file exists. Saving writes each instance
// marked changed as JSON, the stand-in's own plain format.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_26 {
    private final Path folder;
    private final Map<String, class_18> loaded = new LinkedHashMap<>();
    private final class_7225.class_7874 registryLookup = new class_7225.class_7874() { };

    public class_26(Path folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String name) {
        return (T) loaded.computeIfAbsent(name, key -> {
            Path file = folder.resolve(key + ".json");
            if (!Files.exists(file)) {
                return type.constructor().get();
            }
            try {
                return type.deserializer().apply(class_2487.parse(Files.readString(file)), registryLookup);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public void save() {
        try {
            Files.createDirectories(folder);
            for (Map.Entry<String, class_18> entry : loaded.entrySet()) {
                if (entry.getValue().isDirty()) {
                    class_2487 nbt = entry.getValue().method_75(new class_2487(), registryLookup);
                    Files.writeString(folder.resolve(entry.getKey() + ".json"), nbt.toJson());
                    entry.getValue().setDirty(false);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
