// Stand-in for Minecraft's Language: the en_us translations from the mods' lang files.
package net.minecraft.locale;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public final class Language {
    private Language() {}

    private static final Map<String, String> TRANSLATIONS = new HashMap<>();

    public static void load(InputStream in) {
        Map<String, String> read = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                new TypeToken<Map<String, String>>() {}.getType());
        TRANSLATIONS.putAll(read);
    }

    /** The translation; a vanilla item without one shows its id in words ("item.minecraft.name_tag" as "Name Tag"). */
    public static String get(String key) {
        String text = TRANSLATIONS.get(key);
        if (text != null || !key.startsWith("item.minecraft.")) {
            return text != null ? text : key;
        }
        StringBuilder words = new StringBuilder();
        for (String word : key.substring("item.minecraft.".length()).split("_")) {
            words.append(words.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0)))
                    .append(word.substring(1));
        }
        return words.toString();
    }
}
