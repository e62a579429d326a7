// Stand-in for Minecraft's tag key: a registry and the tag's id.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation f_203867_, ResourceLocation f_203868_) {
    public static <T> TagKey<T> m_203882_(ResourceLocation registry, ResourceLocation id) {
        return new TagKey<>(registry, id);
    }
}
