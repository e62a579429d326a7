/*
 * Holds the tooltip's list logic without touching game state, so each method depends only on its
 * arguments and the predicates it is given. It splits tools into verified and unverified lists,
 * decides whether the plugin takes over Jade's line, combines the two harvest checks and picks the
 * carousel page.
 */
package ralvovik.jade_compat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.Predicate;

final class ToolSelection {
    record Result<T>(List<T> verified, List<T> unverified) {
    }

    static <T> Result<T> restricted(
        Collection<T> allowed,
        Predicate<T> passesBasicCheck
    ) {
        return select(allowed, List.of(), passesBasicCheck);
    }

    static boolean canHarvest(boolean allowedByRule, boolean blockHarvestCheck) {
        return allowedByRule && blockHarvestCheck;
    }

    // Takes over unless a working vanilla pickaxe is already among the allowed tools
    static <T> boolean shouldTakeOver(
        boolean hasRule,
        Collection<T> allowed,
        Predicate<T> isVanillaPickaxe,
        Predicate<T> passesBasicCheck
    ) {
        if (!hasRule) {
            return false;
        }
        for (T item : allowed) {
            if (isVanillaPickaxe.test(item) && passesBasicCheck.test(item)) {
                return false;
            }
        }
        return true;
    }

    static <T> Result<T> select(
        Collection<T> configured,
        Collection<T> discovered,
        Predicate<T> passesBasicCheck
    ) {
        // Configured items come first and duplicates keep their first position; discovered items
        // that fail the check are dropped, while failing configured ones go to unverified.
        LinkedHashSet<T> candidates = new LinkedHashSet<>(configured);
        candidates.addAll(discovered);

        List<T> verified = new ArrayList<>();
        List<T> unverified = new ArrayList<>();
        LinkedHashSet<T> explicit = new LinkedHashSet<>(configured);
        for (T item : candidates) {
            if (passesBasicCheck.test(item)) {
                verified.add(item);
            } else if (explicit.contains(item)) {
                unverified.add(item);
            }
        }
        return new Result<>(List.copyOf(verified), List.copyOf(unverified));
    }

    // Pages of five items, advancing every 1.5 seconds
    static int page(long elapsedMillis, int itemCount) {
        if (itemCount <= 0) {
            return 0;
        }
        int pageCount = (itemCount + 4) / 5;
        // Negative elapsed time counts as zero; e.g. 4000 ms with 12 items gives 4000 / 1500 = 2,
        // and 2 % 3 = page 2, which wraps to page 0 at 4500 ms.
        return (int) (Math.max(0L, elapsedMillis) / 1500L % pageCount);
    }
}
