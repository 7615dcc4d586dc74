package collections;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map copies.
 */
public final class MapCopies {
    private MapCopies() {
    }

    /** A new mutable map with map's entries, in map's order. */
    public static Map toMutable(Map map) {
        // The copy holds the same key and value objects; only the map is new.
        return new LinkedHashMap(map);
    }
}
