// Stand-in for Jade's client registration: records each block provider with its target class,
// each option with its default, and each tooltip-collected callback.
package snownee.jade.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class IWailaClientRegistration {
    public final Map<IBlockComponentProvider, Class<? extends Block>> providers =
        new LinkedHashMap<>();
    public final Map<ResourceLocation, Boolean> options = new LinkedHashMap<>();
    // Called with the finished tooltip and the accessor
    public final List<BiConsumer<ITooltip, Object>> callbacks = new ArrayList<>();

    public void registerBlockComponent(
        IBlockComponentProvider provider,
        Class<? extends Block> target
    ) {
        providers.put(provider, target);
    }

    public void addConfig(ResourceLocation id, boolean defaultValue) {
        options.put(id, defaultValue);
    }

    public void addTooltipCollectedCallback(BiConsumer<ITooltip, Object> callback) {
        callbacks.add(callback);
    }
}
