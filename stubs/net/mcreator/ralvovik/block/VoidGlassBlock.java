// Stand-in for a block class of the ralvovik mod.
package net.mcreator.ralvovik.block;

import net.minecraft.world.level.block.Block;

public class VoidGlassBlock extends Block {
}
