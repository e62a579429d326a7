// Stand-in for Minecraft's world: the plugin only hands it on.
package net.minecraft.world.level;

public class Level {
}
