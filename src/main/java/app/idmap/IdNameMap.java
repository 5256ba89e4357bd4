/*
 * Keeps two raw HashMaps, id to name and name to id, which register fills together.
 */
package app.idmap;

import java.util.HashMap;

public abstract class IdNameMap {
    public final HashMap idToName = new HashMap(250);
    public final HashMap nameToId = new HashMap(250);
    
    /**
     * A repeated id or name overwrites only its own entry, so the two maps can stop mirroring each
     * other.
     */
    public final void register(final int id, final String name) {
        idToName.put(id, name);
        nameToId.put(name, id);
    }
}
