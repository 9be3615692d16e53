// Stand-in for the game's NBT compound: named booleans, ints and nested compounds, written as and
// read from JSON.
package net.minecraft;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    public Set<String> method_10541() {
        return values.keySet();
    }

    public boolean method_10577(String key) {
        // The game stores booleans as bytes and reads any number, non-zero as true; here only a
        // stored boolean reads true.
        return values.get(key) instanceof Boolean value && value;
    }

    public void method_10556(String key, boolean value) {
        values.put(key, value);
    }

    public int method_10550(String key) {
        // The game reads any stored number as an int; here a stored boolean gives 0.
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public void method_10566(String key, class_2487 compound) {
        values.put(key, compound);
    }

    public String toJson() {
        return new GsonBuilder().setPrettyPrinting().create().toJson(toJsonObject());
    }

    public static class_2487 parse(String json) {
        return fromJsonObject(JsonParser.parseString(json).getAsJsonObject());
    }

    private JsonObject toJsonObject() {
        JsonObject object = new JsonObject();
        values.forEach((key, value) -> object.add(key, value instanceof class_2487 compound
                ? compound.toJsonObject()
                : value instanceof Boolean flag ? new JsonPrimitive(flag) : new JsonPrimitive((Integer) value)));
        return object;
    }

    private static class_2487 fromJsonObject(JsonObject object) {
        class_2487 compound = new class_2487();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonObject()) {
                compound.values.put(entry.getKey(), fromJsonObject(value.getAsJsonObject()));
            } else if (value.getAsJsonPrimitive().isBoolean()) {
                compound.values.put(entry.getKey(), value.getAsBoolean());
            } else {
                compound.values.put(entry.getKey(), value.getAsInt());
            }
        }
        return compound;
    }
}
