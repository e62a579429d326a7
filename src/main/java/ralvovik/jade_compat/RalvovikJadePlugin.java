/*
 * Adds a Jade block tooltip that lists the tools allowed for certain blocks and says whether the
 * held item can harvest the block. ruleTag picks one item tag for a block. A listed Ralvovik block
 * class maps to a tag in the ralvovik namespace. Otherwise the highest matching requirement tag
 * maps to the mod tool tag at the same index. The tag's items are split by ToolSelection into
 * verified and unverified lists, and each list is shown in pages of five icons that rotate over
 * time. A tooltip-collected callback removes Jade's own harvest tool line whenever this provider
 * added lines, and tools whose inspection throws are logged once per item until tags reload.
 */
package ralvovik.jade_compat;

import static java.util.Map.entry;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TagsUpdatedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.Identifiers;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.ui.IElement;
import snownee.jade.api.ui.IElementHelper;

@WailaPlugin
@Mod.EventBusSubscriber(modid = RalvovikJadeCompatMod.MODID, value = Dist.CLIENT)
public final class RalvovikJadePlugin implements IWailaPlugin {
    private static final String MODID = RalvovikJadeCompatMod.MODID;
    /**
     * Jade identifier of the provider; the collected-tooltip callback looks up this provider's
     * lines under it.
     */
    private static final ResourceLocation UID = id("mining_tools_carousel");
    /**
     * Config toggle, on by default, for showing the unverified-tools page.
     */
    private static final ResourceLocation UNVERIFIED = id("show_unverified");

    /**
     * The index is the tier: requiredTier returns the highest index whose tag the block carries,
     * and ruleTag reads TOOLS at that same index, so both lists must keep the same length and
     * order.
     */
    private static final List<TagKey<Block>> REQUIREMENTS = List.of(
        blockTag("needs_netherite_tool"),
        blockTag("needs_plus_one_tool"),
        blockTag("needs_plus_two_tool"),
        blockTag("needs_plus_three_tool")
    );
    /**
     * Tool tags in this mod's namespace, one for each requirement tag at the same index.
     */
    private static final List<TagKey<Item>> TOOLS = List.of(
        itemTag("netherite_tier"),
        itemTag("plus_one_tier"),
        itemTag("plus_two_tier"),
        itemTag("plus_three_tier")
    );
    /**
     * RALVOVIK_RULES values index into this list, so each value must stay below its size.
     */
    private static final List<TagKey<Item>> RALVOVIK_TOOLS = List.of(
        ralvovikTag("netherite_tier"),
        ralvovikTag("plus_one_tier"),
        ralvovikTag("plus_two_tier"),
        ralvovikTag("plus_three_tier")
    );
    // Simple class name of a Ralvovik block -> index into RALVOVIK_TOOLS
    private static final Map<String, Integer> RALVOVIK_RULES = Map.ofEntries(
        entry("CosmiliteBlockBlock", 0), entry("DeepslateDimliteOreBlock", 0),
        entry("DimliteBlockBlock", 0), entry("GaianiteClusterOreBlock", 0),
        entry("RawCosmiliteBlockBlock", 0), entry("StellarRemnantBlock", 0),
        entry("VirentiumAlloyBlockBlock", 0),
        entry("BrimslagBlock", 1), entry("ConductiteBlockBlock", 1),
        entry("DecayedBlackMatterOreBlock", 1), entry("DeepslateIridiumOreBlock", 1),
        entry("EndIridiumOreBlock", 1), entry("HellspecAlloyBlockBlock", 1),
        entry("IridiumBlockBlock", 1), entry("MoondrillCannonBlock", 1),
        entry("NetherIridiumOreBlock", 1), entry("VoidAlloyBlockBlock", 1),
        entry("VoidGlassBlock", 1),
        entry("ExodiumBlockBlock", 2), entry("NyxiumBlockBlock", 2),
        entry("ProfanedOreBlock", 2), entry("ReveriumBlockBlock", 2)
    );
    /**
     * If one of these items is configured for a block and passes the basic check, the provider
     * steps aside and Jade's own line stays.
     */
    private static final Set<Item> VANILLA_PICKAXES = Set.of(
        Items.f_42422_, Items.f_42427_, Items.f_42385_,
        Items.f_42432_, Items.f_42390_, Items.f_42395_
    );
    /**
     * Items already reported by warn, so each failing item is logged once until a tag reload
     * clears the set.
     */
    private static final Set<Item> warned = ConcurrentHashMap.newKeySet();

    private static ResourceLocation id(String path) {
        return new ResourceLocation(MODID, path);
    }

    private static TagKey<Block> blockTag(String path) {
        return TagKey.m_203882_(Registries.f_256747_, id(path));
    }

    private static TagKey<Item> itemTag(String path) {
        return TagKey.m_203882_(Registries.f_256913_, id(path));
    }

    /**
     * Same as itemTag but in the ralvovik namespace, e.g. ralvovik:plus_one_tier.
     */
    private static TagKey<Item> ralvovikTag(String path) {
        return TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("ralvovik", path));
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        // Registered for every Block subclass; appendTooltip itself filters out blocks without a
        // rule.
        registration.registerBlockComponent(Provider.INSTANCE, Block.class);
        registration.addConfig(UNVERIFIED, true);
        // Hide Jade's own harvest tool line when this plugin shows its tool list
        registration.addTooltipCollectedCallback((tooltip, accessor) -> {
            // Jade's line is removed only when a rule applies and this provider added at least one
            // line, so when the provider steps aside the vanilla line stays.
            if (accessor instanceof BlockAccessor blockAccessor
                && ruleTag(blockAccessor.getBlockState()) != null
                && !tooltip.get(UID).isEmpty()) {
                tooltip.remove(Identifiers.MC_HARVEST_TOOL);
            }
        });
    }

    @SubscribeEvent
    public static void onTagsUpdated(final TagsUpdatedEvent event) {
        // Tag contents can change on reload, so tools that failed before get one fresh warning.
        warned.clear();
    }

    /**
     * Searches from the highest tier down so that a block in several tags gets the strictest one;
     * e.g. tags at indices 1 and 3 give 3. Returns -1 when no tag matches.
     */
    private static int requiredTier(BlockState state) {
        for (int tier = REQUIREMENTS.size() - 1; tier >= 0; tier--) {
            if (state.m_204336_(REQUIREMENTS.get(tier))) {
                return tier;
            }
        }
        return -1;
    }

    private static TagKey<Item> ruleTag(BlockState state) {
        // Uses the full runtime class name, so only exact listed classes match, not subclasses
        // with other names.
        String blockType = state.m_60734_().getClass().getName();
        if (blockType.startsWith("net.mcreator.ralvovik.block.")) {
            // A listed Ralvovik class takes priority over any requirement tag on the block.
            Integer tier = RALVOVIK_RULES.get(
                blockType.substring(blockType.lastIndexOf('.') + 1));
            // Unlisted classes in that package fall through to the tag lookup.
            if (tier != null) {
                return RALVOVIK_TOOLS.get(tier);
            }
        }
        int tier = requiredTier(state);
        return tier < 0 ? null : TOOLS.get(tier);
    }

    /**
     * Resolves a tag to its items in the tag's holder order and skips one excluded item; an
     * unbound tag gives an empty list, which appendTooltip reports as an empty tag.
     */
    private static List<Item> tagged(TagKey<Item> tag) {
        List<Item> items = new ArrayList<>();
        BuiltInRegistries.f_257033_.m_203431_(tag).ifPresent(
            holders -> holders.forEach(holder -> {
                if (holder.m_203334_() != Items.f_41852_) {
                    items.add(holder.m_203334_());
                }
            })
        );
        return items;
    }

    /**
     * Logs an inspection failure with the item's registry id, at most once per item until the next
     * tag reload.
     */
    private static void warn(Item item, RuntimeException error) {
        if (warned.add(item)) {
            LogUtils.getLogger().warn(
                "Cannot inspect mining tool {}",
                BuiltInRegistries.f_257033_.m_7981_(item),
                error
            );
        }
    }

    /**
     * Tests the item's default stack against the state; any runtime exception counts as a failure
     * and is logged once.
     */
    private static boolean passesBasicCheck(Item item, BlockState state) {
        try {
            return item.m_7968_().m_41735_(state);
        } catch (RuntimeException error) {
            warn(item, error);
            return false;
        }
    }

    /**
     * Args fill the translation's placeholders, e.g. the page number and page count for
     * allowed_tools.
     */
    private static MutableComponent text(String key, Object... args) {
        // Keys take the form jade.ralvovik_jade_compat.<key>.
        return Component.m_237110_("jade." + MODID + "." + key, args);
    }

    /**
     * Singleton provider; because it is an enum constant, its two fields are shared by every
     * tooltip build.
     */
    public enum Provider implements IBlockComponentProvider {
        INSTANCE;

        /**
         * Block state shown on the previous call, compared by reference to detect a new target.
         */
        private BlockState lastState;
        /**
         * Millisecond time taken from System.nanoTime when the current state was first shown; page
         * indices are counted from it.
         */
        private long pageStart;

        public ResourceLocation getUid() {
            return UID;
        }

        @Override
        public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
            // Follows Jade's harvest tool toggle, since this output stands in for that line.
            if (!config.get(Identifiers.MC_HARVEST_TOOL)) {
                return;
            }
            Player player = accessor.getPlayer();
            // Without a player there is no held item to compare against; the two player-mode
            // checks defer to Jade's creative harvest-tool option.
            if (player == null || ((player.m_7500_() || player.m_5833_())
                && !config.get(Identifiers.MC_HARVEST_TOOL_CREATIVE))) {
                return;
            }
            BlockState state = accessor.getBlockState();
            TagKey<Item> rule = ruleTag(state);
            // Blocks with neither a listed class nor a requirement tag are left to Jade.
            if (rule == null) {
                return;
            }
            List<Item> configured = tagged(rule);
            // Steps aside when a configured vanilla pickaxe already passes the check, so the
            // callback finds no lines under UID and leaves Jade's line in place.
            if (!ToolSelection.shouldTakeOver(true, configured, VANILLA_PICKAXES::contains,
                item -> passesBasicCheck(item, state))) {
                return;
            }
            // When the state's own check fails and Jade's effective-tool option is off, nothing is
            // shown.
            if (!state.m_60834_() && !config.get(Identifiers.MC_EFFECTIVE_TOOL)) {
                return;
            }
            try {
                // A negative hardness or a non-positive value from the player check ends with no
                // output; an exception from either call also ends quietly, without a warning.
                float hardness = state.m_60800_(accessor.getLevel(), accessor.getPosition());
                if (hardness < 0.0F || state.m_60625_(
                    player,
                    accessor.getLevel(),
                    accessor.getPosition()
                ) <= 0.0F) {
                    return;
                }
            } catch (RuntimeException error) {
                return;
            }
            // Only differences of this value are used, so the nanoTime origin does not matter.
            long now = System.nanoTime() / 1_000_000L;
            // Restart the page carousel when looking at a different block state
            if (state != lastState) {
                lastState = state;
                pageStart = now;
            }

            ItemStack held = player.m_21205_();
            // restricted passes no discovered items, so verified holds the configured tools that
            // pass the check and unverified holds the rest, both in tag order.
            ToolSelection.Result<Item> selection = ToolSelection.restricted(configured,
                item -> passesBasicCheck(item, state));
            // Both pages use the same elapsed time, so they flip together.
            long elapsed = now - pageStart;
            addPage(tooltip, selection.verified(), "allowed_tools", ChatFormatting.WHITE, elapsed);
            if (config.get(UNVERIFIED)) {
                addPage(
                    tooltip,
                    selection.unverified(),
                    "unverified_tools",
                    ChatFormatting.YELLOW,
                    elapsed
                );
            }
            // An empty or unbound tag still gets the held-item line below.
            if (configured.isEmpty()) {
                tooltip.add(text("empty_tag", rule.f_203868_())
                    .m_130940_(ChatFormatting.YELLOW));
            }
            try {
                // The result is yes only when the held stack is in the rule tag and the block's
                // own harvest check passes; e.g. a tagged tool that the block check rejects shows
                // no.
                boolean harvestable = ToolSelection.canHarvest(
                    held.m_204117_(rule),
                    state.canHarvestBlock(accessor.getLevel(), accessor.getPosition(), player)
                );
                tooltip.add((harvestable ? text("held_yes") : text("held_no"))
                    .m_130940_(harvestable ? ChatFormatting.GREEN : ChatFormatting.RED));
            } catch (RuntimeException error) {
                // An empty hand has no item to log.
                if (!held.m_41619_()) {
                    warn(held.m_41720_(), error);
                }
                tooltip.add(text("held_unknown").m_130940_(ChatFormatting.YELLOW));
            }
        }

        // Shows one page of up to five item icons, padded with spacers
        private void addPage(
            ITooltip tooltip,
            List<Item> items,
            String key,
            ChatFormatting color,
            long elapsed
        ) {
            if (items.isEmpty()) {
                return;
            }
            int page = ToolSelection.page(elapsed, items.size());
            // Ceiling of size divided by five, e.g. 7 items give 2 pages; this matches the count
            // in ToolSelection.page.
            int pageCount = (items.size() + 4) / 5;
            // The page number is shown one-based.
            tooltip.add(text(key, page + 1, pageCount).m_130940_(color));
            List<IElement> row = new ArrayList<>();
            IElementHelper helper = tooltip.getElementHelper();
            // e.g. page 1 of 7 items covers indices 5 and 6.
            int first = page * 5;
            int last = Math.min(first + 5, items.size());
            for (int index = first; index < last; index++) {
                try {
                    row.add(helper.item(items.get(index).m_7968_(), 0.75F));
                } catch (RuntimeException error) {
                    warn(items.get(index), error);
                    // A spacer keeps the row width when an icon cannot be built.
                    row.add(helper.spacer(13, 13));
                }
            }
            // Pads a short last page to five slots so the row width stays constant as pages flip;
            // e.g. 2 items get 3 spacers.
            for (int index = last - first; index < 5; index++) {
                row.add(helper.spacer(13, 13));
            }
            tooltip.add(row);
        }
    }
}
