/*
 * Drives the plugin in a plain Java program: register hands a fresh registration to
 * RalvovikJadePlugin, collect replays Jade's tooltip pass over what the plugin put there, and
 * itemTag, blockTag and items set up the item registry the plugin reads. BuiltInRegistries holds
 * that registry statically, so items and tag bindings made here outlive each call and are shared
 * with the tests that reuse these helpers. main runs the steps in the order the game would:
 * register, bind tags, look at a block, print the lines, then reload tags.
 */
package ralvovik.jade_compat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TagsUpdatedEvent;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.Identifiers;

/**
 * Plays the hosts' part: registers the plugin as Jade would, builds a small world, collects one
 * tooltip, prints it, then reloads tags as Forge would.
 */
public final class Example {
    /**
     * Used by collect in place of Jade's own settings: the harvest-tool line on, its creative-mode
     * variant off and the effective-tool check on; an id missing here falls back to the plugin's
     * registered default.
     */
    static final Map<ResourceLocation, Boolean> JADE_OPTIONS = Map.of(
        Identifiers.MC_HARVEST_TOOL, true,
        Identifiers.MC_HARVEST_TOOL_CREATIVE, false,
        Identifiers.MC_EFFECTIVE_TOOL, true
    );

    static IWailaClientRegistration register() {
        IWailaClientRegistration registration = new IWailaClientRegistration();
        // The plugin fills this registration's providers, options and callbacks, and collect reads
        // them back, so collect needs a registration made here.
        new RalvovikJadePlugin().registerClient(registration);
        return registration;
    }

    // Collects one tooltip as Jade does: its own harvest-tool line, each provider, each callback
    static ITooltip collect(
        IWailaClientRegistration registration,
        BlockAccessor accessor,
        Map<ResourceLocation, Boolean> options
    ) {
        ITooltip tooltip = new ITooltip();
        // Tags Jade's own line with its harvest-tool id so a callback can find or drop it through
        // get and remove; add copies the current tag into each element it stores.
        tooltip.tag = Identifiers.MC_HARVEST_TOOL;
        tooltip.add(Component.m_237110_("jade.harvest_tool"));
        registration.providers.forEach((provider, target) -> {
            // A provider runs only when the block is an instance of its registered class; the
            // plugin registers Block.class, so it runs for every block.
            if (target.isInstance(accessor.getBlockState().m_60734_())) {
                // Retagging before each provider marks every line it adds with that provider's
                // uid.
                tooltip.tag = provider.getUid();
                // Option lookup goes to the given map first, then to the plugin's registered
                // default, then false; show_unverified is absent from JADE_OPTIONS, so it reads as
                // its registered true.
                provider.appendTooltip(tooltip, accessor, id -> options.getOrDefault(id,
                    registration.options.getOrDefault(id, false)));
            }
        });
        // Callbacks run only after every provider, so they see the whole tooltip, Jade's line
        // included.
        registration.callbacks.forEach(callback -> callback.accept(tooltip, accessor));
        return tooltip;
    }

    static TagKey<Item> itemTag(String namespace, String path) {
        // Takes a namespace because the tests also need an item tag outside the mod's own.
        return TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(namespace, path));
    }

    static TagKey<Block> blockTag(String path) {
        // Block tags always sit in the mod's namespace, e.g. blockTag("needs_plus_two_tool") is
        // MODID:needs_plus_two_tool.
        return TagKey.m_203882_(Registries.f_256747_,
            new ResourceLocation(RalvovikJadeCompatMod.MODID, path));
    }

    // New items registered as example:<name>_<index>
    static List<Item> items(String name, int count) {
        List<Item> items = new ArrayList<>();
        for (int index = 0; index < count; index++) {
            // The example namespace is what the element helper prints for each icon:
            // items("drill", 2) gives example:drill_0 and example:drill_1. Each call makes new
            // Item objects, so two calls with one name give distinct items under equal ids.
            items.add(BuiltInRegistries.f_257033_.register(
                new ResourceLocation("example", name + "_" + index), new Item()));
        }
        return items;
    }

    public static void main(String[] args) {
        IWailaClientRegistration registration = register();
        List<Item> tools = items("drill", 6);
        Item weak = tools.get(5);
        // All six drills go in the mod's plus_two_tier tag, which the block's needs_plus_two_tool
        // tag asks for.
        BuiltInRegistries.f_257033_.bind(itemTag(RalvovikJadeCompatMod.MODID, "plus_two_tier"), tools);
        // Hardness 50 and a correct tool needed; every drill but the last passes the state's
        // check, so by the tests' rules drill_0 to drill_4 are listed as allowed and drill_5 as
        // unverified.
        BlockState state = new BlockState(new Block(), Set.of(blockTag("needs_plus_two_tool")),
            50.0F, true, item -> item != weak && tools.contains(item));
        // A survival, non-spectator player holding drill_0, which the state accepts.
        Player player = new Player(false, false, tools.get(0).m_7968_());
        ITooltip tooltip = collect(registration,
            new BlockAccessor(state, player, new Level(), new BlockPos()), JADE_OPTIONS);
        tooltip.lines.forEach(System.out::println);
        // Fires the reload handler as Forge would after tags change; the tests show this lets the
        // plugin log a faulty tool again.
        RalvovikJadePlugin.onTagsUpdated(new TagsUpdatedEvent());
    }
}
