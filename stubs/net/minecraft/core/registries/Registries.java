// Stand-in for Minecraft's registry keys, here plain ids.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceLocation;

public final class Registries {
    public static final ResourceLocation f_256747_ = new ResourceLocation("minecraft", "block");
    public static final ResourceLocation f_256913_ = new ResourceLocation("minecraft", "item");
}
