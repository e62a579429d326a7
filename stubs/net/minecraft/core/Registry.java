// Stand-in for Minecraft's registry: values under ids, and tags bound to lists of values.
package net.minecraft.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> {
    private final Map<T, ResourceLocation> ids = new HashMap<>();
    private final Map<TagKey<T>, List<Holder<T>>> tags = new HashMap<>();

    public <V extends T> V register(ResourceLocation id, V value) {
        ids.put(value, id);
        return value;
    }

    public void bind(TagKey<T> tag, List<? extends T> values) {
        tags.put(tag, values.stream().<Holder<T>>map(value -> () -> value).toList());
    }

    public ResourceLocation m_7981_(T value) {
        return ids.get(value);
    }

    /**
     * Returns a plain list here, where Minecraft returns a named holder set.
     */
    public Optional<List<Holder<T>>> m_203431_(TagKey<T> tag) {
        return Optional.ofNullable(tags.get(tag));
    }
}
