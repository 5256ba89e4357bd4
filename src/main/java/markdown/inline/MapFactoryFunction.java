package markdown.inline;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Creates a new empty map for any key.
 */
public final class MapFactoryFunction implements Function<String, Map<Object, Object>> {

    @Override
    public Map<Object, Object> apply(String script) {
        // The key is ignored; every call returns a new mutable HashMap, so keys never share a map.
        return new HashMap<>();
    }

}
