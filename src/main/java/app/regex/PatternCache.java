/*
 * Caches compiled regular expressions by their source text in an access-ordered map capped at 100
 * entries, and compiles a pattern only on a miss.
 */
package app.regex;

import java.util.regex.Pattern;

public final class PatternCache {
    public final CacheHolder<String, Pattern> cache;

    public PatternCache() {
        CacheHolder<String, Pattern> holder = new CacheHolder<>();
        // Access-ordered map, so the least recently used pattern is evicted first
        holder.lruMap = new LruPatternMap(134, 0.75F, true);
        cache = holder;
    }

    public final Pattern getPattern(String pattern) {
        Object cached;
        // Lookup and insertion lock separately, so two threads that miss on the same text may both
        // compile it; the later put just replaces the earlier one.
        synchronized (cache) {
            cached = cache.lruMap.get(pattern);
        }
        Pattern compiled = (Pattern) cached;
        if (compiled == null) {
            compiled = Pattern.compile(pattern);
            synchronized (cache) {
                cache.lruMap.put(pattern, compiled);
            }
            return compiled;
        }
        return compiled;
    }

    public static final class CacheHolder<K, V> {
        public LruPatternMap lruMap;
    }
}
