// Stand-in for Minecraft's block position: the plugin only hands it on.
package net.minecraft.core;

public class BlockPos {
}
