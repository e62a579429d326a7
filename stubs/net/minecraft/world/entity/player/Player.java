// Stand-in for Minecraft's player: creative and spectator flags and the stack in the main hand.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

public record Player(boolean m_7500_, boolean m_5833_, ItemStack m_21205_) {
}
