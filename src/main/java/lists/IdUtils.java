package lists;

import java.util.Collections;
import java.util.List;

/**
 * Id lists for the Fetch calls that take several ids.
 */
public final class IdUtils {
    private IdUtils() {
    }

    /** A list holding just this id. */
    public static List<Integer> idsOf(int id) {
        // Immutable: adding to or removing from this list throws.
        return Collections.singletonList(id);
    }
}
