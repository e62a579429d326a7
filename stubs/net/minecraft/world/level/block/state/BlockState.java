// Stand-in for Minecraft's block state: its block, block tags, hardness, whether it needs the
// correct tool, and which items are correct for it.
package net.minecraft.world.level.block.state;

import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public record BlockState(
    Block m_60734_,
    Set<TagKey<Block>> tags,
    float hardness,
    boolean m_60834_,
    Predicate<Item> correct
) {
    public boolean m_204336_(TagKey<Block> tag) {
        return tags.contains(tag);
    }

    public float m_60800_(Level level, BlockPos pos) {
        return hardness;
    }

    // Mining progress per tick with bare hands
    public float m_60625_(Player player, Level level, BlockPos pos) {
        return hardness < 0.0F ? 0.0F : 1.0F / Math.max(hardness, 1.0F) / 30;
    }

    public boolean canHarvestBlock(Level level, BlockPos pos, Player player) {
        return !m_60834_ || player.m_21205_().m_41735_(this);
    }
}
