// Stand-in for Jade's view of the looked-at block.
package snownee.jade.api;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public record BlockAccessor(
    BlockState getBlockState,
    Player getPlayer,
    Level getLevel,
    BlockPos getPosition
) {
}
