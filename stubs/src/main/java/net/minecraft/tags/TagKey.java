// Stand-in for Minecraft's TagKey: a tag whose members are read from data/<ns>/tags/<block|item>/<path>.json.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<ResourceLocation>> MEMBERS = new ConcurrentHashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    /** Whether the id is listed in this tag's files (every file of that name on the classpath). */
    public boolean contains(ResourceLocation id) {
        return MEMBERS.computeIfAbsent(this, TagKey::members).contains(id);
    }

    private Set<ResourceLocation> members() {
        String file = "data/" + location.getNamespace() + "/tags/" + registry.location().getPath() + "/"
                + location.getPath() + ".json";
        Set<ResourceLocation> out = new HashSet<>();
        try {
            for (URL url : Collections.list(TagKey.class.getClassLoader().getResources(file))) {
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    for (JsonElement e : JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("values")) {
                        // An entry is an id, or an object with an id (optional entries).
                        String id = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                        // A #tag entry is not expanded and "replace" is ignored here; Minecraft
                        // adds the nested tag's members and honours replace.
                        out.add(ResourceLocation.parse(id));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }
}
