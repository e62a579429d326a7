// Stand-in for Jade's ids: its three harvest-tool options.
package snownee.jade.api;

import net.minecraft.resources.ResourceLocation;

/**
 * Only three ids, unlike Jade, which declares many more.
 */
public final class Identifiers {
    public static final ResourceLocation MC_HARVEST_TOOL =
        new ResourceLocation("minecraft", "harvest_tool");
    public static final ResourceLocation MC_HARVEST_TOOL_CREATIVE =
        new ResourceLocation("minecraft", "harvest_tool.creative");
    public static final ResourceLocation MC_EFFECTIVE_TOOL =
        new ResourceLocation("minecraft", "harvest_tool.effective_tool");
}
