// Stand-in for Minecraft's namespaced id.
package net.minecraft.resources;

public record ResourceLocation(String f_135804_, String f_135805_) {
    @Override
    public String toString() {
        return f_135804_ + ":" + f_135805_;
    }
}
