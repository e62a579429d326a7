// Stand-in for Forge's event that tags have reloaded.
package net.minecraftforge.event;

public class TagsUpdatedEvent {
}
