/*
 * Links two flexmark collections: nodeCache, an ordered multimap from BlockParser to Block,
 * reports each change through a CollectionHost whose callbacks add, remove or clear the matching
 * Block values in rendererMap, a bag classified by NodeClassifier.
 */
package markdown.inline;

import com.vladsch.flexmark.parser.block.BlockParser;
import com.vladsch.flexmark.util.ast.Block;
import com.vladsch.flexmark.util.ast.Node;
import com.vladsch.flexmark.util.ast.NodeClassifier;
import com.vladsch.flexmark.util.collection.ClassificationBag;
import com.vladsch.flexmark.util.collection.CollectionHost;
import com.vladsch.flexmark.util.collection.OrderedMultiMap;
import com.vladsch.flexmark.util.misc.Paired;

public final class InlineRegistry {

    public final ClassificationBag<Class<?>, Node> rendererMap;
    public final OrderedMultiMap<BlockParser, Block> nodeCache;


    public InlineRegistry() {
        this.rendererMap = new ClassificationBag<Class<?>, Node>(NodeClassifier.INSTANCE);
        // Keeps rendererMap in step with the nodes added to and removed from nodeCache.
        this.nodeCache = new OrderedMultiMap<BlockParser, Block>(new CollectionHost() {

            // Iteration checks use the multimap's own modification count.
            @Override public int getIteratorModificationCount() {
                return InlineRegistry.this.nodeCache.getModificationCount();
            }

            // Always false, so host updates are not skipped.
            @Override public boolean skipHostUpdate() {
                return false;
            }

            // Null placeholders carry no Block, so the bag needs no update.
            @Override public void addingNulls(int index) {
            }

            // Each element is a Paired whose second item is the Block; a null Block has no bag
            // entry and is skipped, and the pair is returned unchanged.
            @Override public Object removing(int index, Object o) {
                Paired<?, ?> value = ((Paired<?, ?>) o);
                Block node = (Block) value.getSecond();
                if (node != null) {
                    InlineRegistry.this.rendererMap.getItems().remove(node);
                }
                return value;
            }

            // Only non-null Blocks enter rendererMap, matching the removal rule above.
            @Override public void adding(int i, Object o, Object v) {
                Paired<?, ?> value = ((Paired<?, ?>) o);
                Block node = (Block) value.getSecond();
                if (node != null) {
                    InlineRegistry.this.rendererMap.add(node);
                }
            }

            // Empties the bag's items at once instead of removing Blocks one by one.
            @Override public void clearing() {
                InlineRegistry.this.rendererMap.getItems().clear();
            }
        });
    }


}
