// Stand-in for Minecraft's GsonHelper: strict JSON parsing and typed member reads with Gson.
package net.minecraft.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.util.function.Predicate;

public final class GsonHelper {
    private GsonHelper() {}

    public static JsonObject m_13859_(Reader reader) {
        try {
            return new Gson().getAdapter(JsonObject.class).fromJson(reader);
        } catch (IOException e) {
            throw new JsonSyntaxException(e);
        }
    }

    public static JsonArray m_13933_(JsonObject json, String key) {
        return member(json, key, "JsonArray", JsonElement::isJsonArray).getAsJsonArray();
    }

    public static String m_13906_(JsonObject json, String key) {
        return member(json, key, "string", JsonElement::isJsonPrimitive).getAsString();
    }

    public static float m_13820_(JsonObject json, String key, float fallback) {
        return json.has(key) ? member(json, key, "float", e -> e.isJsonPrimitive()
                && e.getAsJsonPrimitive().isNumber()).getAsFloat() : fallback;
    }

    public static boolean m_13855_(JsonObject json, String key, boolean fallback) {
        return json.has(key) ? member(json, key, "boolean", e -> e.isJsonPrimitive()
                && e.getAsJsonPrimitive().isBoolean()).getAsBoolean() : fallback;
    }

    private static JsonElement member(JsonObject json, String key, String type, Predicate<JsonElement> ok) {
        JsonElement e = json.get(key);
        if (e == null) {
            throw new JsonSyntaxException("Missing " + key + ", expected to find a " + type);
        }
        if (!ok.test(e)) {
            throw new JsonSyntaxException("Expected " + key + " to be a " + type + ", was " + e);
        }
        return e;
    }
}
