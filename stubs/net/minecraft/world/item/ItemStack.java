// Stand-in for Minecraft's item stack.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public record ItemStack(Item m_41720_) {
    /**
     * Air alone is empty here; Minecraft also counts zero-size stacks.
     */
    public boolean m_41619_() {
        return m_41720_ == Items.f_41852_;
    }

    public boolean m_204117_(TagKey<Item> tag) {
        return BuiltInRegistries.f_257033_.m_203431_(tag)
            .map(holders -> holders.stream().anyMatch(holder -> holder.m_203334_() == m_41720_))
            .orElse(false);
    }

    public boolean m_41735_(BlockState state) {
        return state.correct().test(m_41720_);
    }
}
