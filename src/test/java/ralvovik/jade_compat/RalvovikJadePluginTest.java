/*
 * Checks the plugin end to end through Example: each test binds item tags in the shared static
 * item registry, builds a block state and a player, collects a tooltip and compares its printed
 * lines. A line prints as its elements in brackets, so a text line reads colour, translation key
 * and arguments, and a tool row reads item ids padded with spacers to five slots. Because the
 * registry outlives each test, every test binds the tier tags it relies on itself, and bind
 * replaces any earlier binding of that tag. One test sleeps past the page interval and so depends
 * on wall-clock time.
 */
package ralvovik.jade_compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static java.util.stream.Collectors.toSet;
import static ralvovik.jade_compat.RalvovikJadeCompatMod.MODID;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.mcreator.ralvovik.block.VoidGlassBlock;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TagsUpdatedEvent;
import org.junit.jupiter.api.Test;
import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.Identifiers;

class RalvovikJadePluginTest {
    /**
     * Jade's own line as printed: no colour, its key, no arguments; a tooltip equal to just this
     * line means the plugin added nothing and left Jade's line in place.
     */
    private static final String JADE_LINE = "[null jade.harvest_tool []]";
    /**
     * Prefix of the plugin's translation keys, e.g. jade.<modid>.allowed_tools.
     */
    private static final String KEY = "jade." + MODID + ".";
    /**
     * JUnit makes a new instance for each test method, so each test gets its own registration
     * while the item registry stays shared.
     */
    private final IWailaClientRegistration registration = Example.register();

    /**
     * Hardness 5 and a correct tool needed; each name in needs becomes a block tag in the mod's
     * namespace, and no names give a block with no requirement tag.
     */
    private static BlockState state(Block block, Predicate<Item> correct, String... needs) {
        Set<TagKey<Block>> tags = Stream.of(needs).map(Example::blockTag).collect(toSet());
        return new BlockState(block, tags, 5.0F, true, correct);
    }

    private static Player holding(Item item) {
        return new Player(false, false, item.m_7968_());
    }

    private static void bind(String tier, List<Item> items) {
        BuiltInRegistries.f_257033_.bind(Example.itemTag(MODID, tier), items);
    }

    // Collects with Jade's options, each id in flipped turned the other way
    private List<String> lines(BlockState state, Player player, ResourceLocation... flipped) {
        Map<ResourceLocation, Boolean> options = new HashMap<>(Example.JADE_OPTIONS);
        for (ResourceLocation id : flipped) {
            // An id missing from the map counts as on, so flipping turns it off: show_unverified
            // becomes false, while MC_HARVEST_TOOL_CREATIVE goes from false to true.
            options.put(id, !options.getOrDefault(id, true));
        }
        // Level and position are null because the BlockState here ignores them; each line becomes
        // text through its elements' toString.
        return Example.collect(registration, new BlockAccessor(state, player, null, null), options)
            .lines.stream().map(String::valueOf).toList();
    }

    private static String resource(String name) throws IOException {
        // Reads a classpath resource whole; a missing one makes getResourceAsStream return null,
        // so the test fails with an exception.
        return new String(Example.class.getResourceAsStream("/" + name).readAllBytes());
    }

    @Test
    void forgeLoadsTheModAndJadeRegistersThePlugin() throws IOException {
        // The mod's metadata and pack description must ship with it, the first naming the mod id.
        assertTrue(resource("META-INF/mods.toml").contains("modId=\"" + MODID + "\""));
        assertTrue(resource("pack.mcmeta").contains("pack_format"));
        String lang = resource("assets/" + MODID + "/lang/en_us.json");
        // Every translation key the plugin uses must be in the English language file.
        for (String key : List.of("allowed_tools", "unverified_tools", "empty_tag", "held_yes",
            "held_no", "held_unknown")) {
            assertTrue(lang.contains("\"" + KEY + key + "\""), key);
        }
        // Exactly one provider, aimed at Block.class so it sees every block, one option,
        // show_unverified on by default, and one tooltip callback.
        assertEquals(Map.of(RalvovikJadePlugin.Provider.INSTANCE, Block.class),
            registration.providers);
        assertEquals(Map.of(new ResourceLocation(MODID, "show_unverified"), true),
            registration.options);
        assertEquals(1, registration.callbacks.size());
    }

    @Test
    void strictestRequirementTagListsItsToolsAndJudgesTheHeldItem() {
        List<Item> tools = Example.items("need", 3);
        // need_0 is in the netherite tier, need_1 and need_2 in the plus_two tier, and the block
        // carries both requirement tags.
        bind("netherite_tier", tools.subList(0, 1));
        bind("plus_two_tier", tools.subList(1, 3));
        BlockState state = state(new Block(), tools::contains,
            "needs_netherite_tool", "needs_plus_two_tool");
        // Only plus_two_tier's tools are listed, on page 1 of 1 with three spacers filling the
        // five slots, and Jade's line is gone.
        assertEquals(List.of("[WHITE " + KEY + "allowed_tools [1, 1]]",
            "[example:need_1, example:need_2, spacer, spacer, spacer]",
            "[GREEN " + KEY + "held_yes []]"), lines(state, holding(tools.get(1))));
        // need_0 passes the state's own check yet is judged held_no, so the held item is judged
        // against the listed tier, not the state.
        assertEquals("[RED " + KEY + "held_no []]", lines(state, holding(tools.get(0))).get(2));
    }

    @Test
    void ralvovikBlocksUseTheirRuleBeforeRequirementTags() {
        List<Item> tools = Example.items("ralvovik", 2);
        // The ralvovik-namespace tier holds ralvovik_0, the mod's plus_three tier ralvovik_1.
        BuiltInRegistries.f_257033_.bind(Example.itemTag("ralvovik", "plus_one_tier"),
            tools.subList(0, 1));
        bind("plus_three_tier", tools.subList(1, 2));
        BlockState state = state(new VoidGlassBlock(), tools::contains, "needs_plus_three_tool");
        // The row shows ralvovik_0, not the plus_three tier named by the block tag, so the
        // VoidGlassBlock's own rule wins; an empty hand still gets the row.
        assertEquals("[example:ralvovik_0, spacer, spacer, spacer, spacer]",
            lines(state, holding(Items.f_41852_)).get(1));
    }

    @Test
    void pagesTurnAndRestartOnAnotherBlockState() throws InterruptedException {
        List<Item> tools = Example.items("page", 7);
        // Seven tools make two pages of five.
        bind("plus_one_tier", tools);
        BlockState state = state(new Block(), tools::contains, "needs_plus_one_tool");
        Player player = holding(tools.get(0));
        assertEquals("[WHITE " + KEY + "allowed_tools [1, 2]]", lines(state, player).get(0));
        // Waits past the 1.5-second page interval.
        Thread.sleep(1_600);
        // The second page holds the last two tools, padded with three spacers.
        assertEquals(List.of("[WHITE " + KEY + "allowed_tools [2, 2]]",
            "[example:page_5, example:page_6, spacer, spacer, spacer]"),
            lines(state, player).subList(0, 2));
        // new Block() makes this state unequal to the first, and paging starts again from page 1.
        BlockState other = state(new Block(), tools::contains, "needs_plus_one_tool");
        assertEquals("[WHITE " + KEY + "allowed_tools [1, 2]]", lines(other, player).get(0));
    }

    @Test
    void unverifiedToolsFollowTheirOptionAndEmptyTagsAreNamed() {
        List<Item> tools = Example.items("check", 2);
        bind("plus_one_tier", tools);
        // Only check_0 passes the state's check, so check_1 is in the tier but unverified.
        BlockState state = state(new Block(), tools.get(0)::equals, "needs_plus_one_tool");
        List<String> shown = lines(state, holding(tools.get(1)));
        assertEquals(List.of("[YELLOW " + KEY + "unverified_tools [1, 1]]",
            "[example:check_1, spacer, spacer, spacer, spacer]",
            "[RED " + KEY + "held_no []]"), shown.subList(2, 5));
        // With show_unverified off, the unverified header and row are dropped, leaving three
        // lines.
        assertEquals(3, lines(state, holding(tools.get(1)),
            new ResourceLocation(MODID, "show_unverified")).size());
        // A tier holding only air counts as an empty tag and is named by its id; check_0, no
        // longer in it, is judged held_no.
        bind("plus_one_tier", List.of(Items.f_41852_));
        assertEquals(List.of("[YELLOW " + KEY + "empty_tag [" + MODID + ":plus_one_tier]]",
            "[RED " + KEY + "held_no []]"), lines(state, holding(tools.get(0))));
    }

    @Test
    void jadeKeepsItsLineWhenThePluginAddsNone() {
        // The iron pickaxe is a vanilla pickaxe that is both in the tier and passes the check, so
        // the plugin leaves Jade's line as it is.
        bind("plus_one_tier", List.of(Items.f_42385_));
        Player player = holding(Items.f_42385_);
        assertEquals(List.of(JADE_LINE),
            lines(state(new Block(), Items.f_42385_::equals, "needs_plus_one_tool"), player));
        // A block with no requirement tag also leaves Jade's line alone.
        assertEquals(List.of(JADE_LINE), lines(state(new Block(), item -> true), player));
    }

    @Test
    void jadeOptionsAndUnbreakableBlocksAreFollowed() {
        List<Item> tools = Example.items("option", 1);
        bind("plus_one_tier", tools);
        BlockState state = state(new Block(), tools::contains, "needs_plus_one_tool");
        Player player = holding(tools.get(0));
        // With Jade's harvest-tool option off, the plugin adds nothing.
        assertEquals(List.of(JADE_LINE), lines(state, player, Identifiers.MC_HARVEST_TOOL));
        // A creative player gets nothing while Jade's creative option is off; flipping it on
        // brings back the three lines.
        Player creative = new Player(true, false, player.m_21205_());
        assertEquals(List.of(JADE_LINE), lines(state, creative));
        assertEquals(3, lines(state, creative, Identifiers.MC_HARVEST_TOOL_CREATIVE).size());
        // A state needing no correct tool is covered only while the effective-tool option is on.
        BlockState noTool = new BlockState(new Block(), state.tags(), 5.0F, false, tools::contains);
        assertEquals(List.of(JADE_LINE), lines(noTool, player, Identifiers.MC_EFFECTIVE_TOOL));
        assertEquals(3, lines(noTool, player).size());
        // Negative hardness marks the block unbreakable, and the plugin adds nothing.
        BlockState unbreakable =
            new BlockState(new Block(), state.tags(), -1.0F, true, tools::contains);
        assertEquals(List.of(JADE_LINE), lines(unbreakable, player));
    }

    @Test
    void faultyToolsAreLoggedOnceUntilTagsReload() {
        // An item whose default stack throws, so no icon can be made for it.
        Item faulty = BuiltInRegistries.f_257033_.register(
            new ResourceLocation("example", "faulty"), new Item() {
                @Override
                public ItemStack m_7968_() {
                    throw new IllegalStateException("broken");
                }
            });
        Item held = Example.items("held", 1).get(0);
        bind("plus_one_tier", List.of(faulty));
        // The state's check throws for any item, the held one included.
        BlockState state = state(new Block(), item -> {
            throw new IllegalStateException("broken");
        }, "needs_plus_one_tool");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The plugin's failure messages are read from System.err; autoflush keeps the buffer
        // current.
        System.setErr(new PrintStream(log, true));
        List<String> shown = lines(state, holding(held));
        // A second look must not log the same failures again.
        lines(state, holding(held));
        // A tag reload clears that record, so the third look logs both once more.
        RalvovikJadePlugin.onTagsUpdated(new TagsUpdatedEvent());
        lines(state, holding(held));
        // Restored before the asserts, so later output reaches the real stream.
        System.setErr(err);
        // The faulty tool goes under the unverified header with no icon, leaving a row of five
        // spacers, and the held item, whose check threw, gets held_unknown.
        assertEquals(List.of("[YELLOW " + KEY + "unverified_tools [1, 1]]",
            "[spacer, spacer, spacer, spacer, spacer]",
            "[YELLOW " + KEY + "held_unknown []]"), shown);
        String logged = log.toString();
        // A split limit of -1 keeps trailing empty pieces, so pieces minus one counts occurrences:
        // two, from the first and third looks.
        assertEquals(2, logged.split("Cannot inspect mining tool example:faulty", -1).length - 1);
        assertEquals(2, logged.split("Cannot inspect mining tool example:held_0", -1).length - 1);
    }
}
