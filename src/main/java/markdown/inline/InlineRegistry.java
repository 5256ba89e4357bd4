package markdown.inline;

import collection.ClassBag;
import collection.ListStore;
import collection.Observer;
import keys.StoreKey;
import refs.NodeRef;

import com.vladsch.flexmark.util.ast.d_2;
import com.vladsch.flexmark.util.ast.r_2;

/**
 * Pairs a keyed node cache with a class-indexed renderer map that the cache observer updates.
 */
public final class InlineRegistry {

    public final ClassBag<Class<?>, r_2> rendererMap;
    public final ListStore<StoreKey, d_2> nodeCache;


    public InlineRegistry() {
        this.rendererMap = new ClassBag<Class<?>, r_2>();
        // Keeps rendererMap in step with the nodes added to and removed from nodeCache.
        this.nodeCache = new ListStore<StoreKey, d_2>(new Observer() {

            @Override public int getCount() {
                return InlineRegistry.this.nodeCache.count();
            }

            @Override public boolean skipUpdate() {
                return false;
            }

            // An empty slot has no node, so rendererMap does not change.
            @Override public void onAddingEmpty(int index) {
            }

            // Removing an entry drops its node from rendererMap; entries whose node is null leave
            // the map untouched.
            @Override public Object onRemoving(int index, Object o) {
                NodeRef value = ((NodeRef) o);
                d_2 node = (d_2) value.getNode();
                if (node != null) {
                    InlineRegistry.this.rendererMap.items.remove(node);
                }
                // The removed value is handed back unchanged.
                return value;
            }

            // Only non-null nodes are added; the key argument i is not used.
            @Override public void onAdding(int i, Object o, Object v) {
                NodeRef value = ((NodeRef) o);
                d_2 node = (d_2) value.getNode();
                if (node != null) {
                    InlineRegistry.this.rendererMap.add(node);
                }
            }

            @Override public void onClearing() {
                // Clearing the cache empties rendererMap completely, including anything added to
                // it directly.
                InlineRegistry.this.rendererMap.items.clear();
            }
        });
    }


}
