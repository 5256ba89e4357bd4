/*
 * A LinkedHashMap that caps itself at 100 entries: whenever an insertion brings the size to 101,
 * the eldest entry is removed.
 */
package app.regex;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruPatternMap extends LinkedHashMap<Object,Object> {

    @Override
    public final boolean removeEldestEntry(Map.Entry<Object,Object> eldest) {
        return size() > 100;
    }

    public LruPatternMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }
}
