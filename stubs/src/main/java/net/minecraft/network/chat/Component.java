// Stand-in for Minecraft's chat Component: a literal or a translation resolved through assets/<ns>/lang/en_us.json.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;

public class Component {
    private static final Map<String, Map<String, String>> LANG = new HashMap<>();

    private final String text;
    private final boolean translate;
    private final Object[] args;
    private final List<ChatFormatting> style = new ArrayList<>();

    private Component(String text, boolean translate, Object[] args) {
        this.text = text;
        this.translate = translate;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, false, new Object[0]);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, true, args);
    }

    public Component withStyle(ChatFormatting format) {
        style.add(format);
        return this;
    }

    public Component copy() {
        Component c = new Component(text, translate, args);
        c.style.addAll(style);
        return c;
    }

    /** The text as the player reads it: translations looked up, %s filled in order. */
    public String getString() {
        if (!translate) return text;
        String[] parts = text.split("\\.");
        // Only the lang file named by the key's second dot-separated part is read, so
        // block.mymod.x looks in mymod alone, while Minecraft searches every loaded namespace.
        String pattern = parts.length > 1 ? lang(parts[1]).getOrDefault(text, text) : text;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        }
        // A pattern that String.format rejects throws here, where Minecraft shows it as plain
        // text.
        return String.format(pattern, shown);
    }

    private static synchronized Map<String, String> lang(String namespace) {
        return LANG.computeIfAbsent(namespace, ns -> {
            Map<String, String> out = new HashMap<>();
            InputStream in = Component.class.getClassLoader().getResourceAsStream("assets/" + ns + "/lang/en_us.json");
            if (in == null) return out;
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) {
                    out.put(e.getKey(), e.getValue().getAsString());
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out;
        });
    }

    @Override
    public String toString() {
        return getString();
    }
}
