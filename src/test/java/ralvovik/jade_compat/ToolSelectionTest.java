/*
 * Tests ToolSelection's helpers without game classes: page picks which group of five tools to show
 * from elapsed milliseconds, restricted splits a tool list by a check, and shouldTakeOver decides
 * whether the plugin replaces Jade's line.
 */
package ralvovik.jade_compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class ToolSelectionTest {
    @Test
    void pagesOfFiveTurnEveryOneAndAHalfSecondsAndWrap() {
        // No tools give page 0, as does a negative time.
        assertEquals(0, ToolSelection.page(10_000, 0));
        assertEquals(0, ToolSelection.page(-5_000, 12));
        // Six tools make two pages: the second starts at 1,500 ms, and 3,000 ms wraps back to the
        // first.
        assertEquals(0, ToolSelection.page(1_499, 6));
        assertEquals(1, ToolSelection.page(1_500, 6));
        assertEquals(0, ToolSelection.page(3_000, 6));
        // Five tools fit one page, so it never turns.
        assertEquals(0, ToolSelection.page(9_000, 5));
    }

    @Test
    void selectionKeepsTagOrderOnceAndSplitsOnTheCheck() {
        // Duplicates are kept once in first-seen order: b and a verified, x, failing the check,
        // unverified.
        ToolSelection.Result<String> result =
            ToolSelection.restricted(List.of("b", "x", "a", "b"), tool -> !tool.equals("x"));
        assertEquals(List.of("b", "a"), result.verified());
        assertEquals(List.of("x"), result.unverified());
    }

    @Test
    void takesOverUnlessAWorkingVanillaPickaxeIsAllowed() {
        // False as the first argument gives no takeover, whatever the tools.
        assertFalse(ToolSelection.shouldTakeOver(false, List.of("t"), "p"::equals, t -> true));
        // p is picked by the third predicate but fails the fourth, so the plugin takes over; next,
        // p passes both and it does not.
        assertTrue(ToolSelection.shouldTakeOver(true, List.of("p", "t"), "p"::equals, "t"::equals));
        assertFalse(ToolSelection.shouldTakeOver(true, List.of("t", "p"), "p"::equals, t -> true));
    }
}
