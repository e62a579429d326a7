// Stand-in for Minecraft's text component.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, List.of(args), null);
    }
}
