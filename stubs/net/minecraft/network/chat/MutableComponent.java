// Stand-in for Minecraft's text component: a translation key, its arguments and a colour.
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.ChatFormatting;

public record MutableComponent(String key, List<Object> args, ChatFormatting colour)
    implements Component {
    public MutableComponent m_130940_(ChatFormatting colour) {
        return new MutableComponent(key, args, colour);
    }

    @Override
    public String toString() {
        return colour + " " + key + " " + args;
    }
}
