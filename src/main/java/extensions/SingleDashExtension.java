package extensions;

import config.Options;

import nodes.StrikethroughNode;
import nodes.SubscriptNode;

import rendering.HandlerProvider;
import rendering.HandlerProviderFactory;
import rendering.NodeHandler;

import java.util.HashSet;
import java.util.Set;

/**
 * Plain-text output: strikethrough as -text-, subscript as ~text~.
 */
public final class SingleDashExtension implements HandlerProvider {
    public static final class Factory implements HandlerProviderFactory {
        @Override
        public final HandlerProvider apply(Options options) {
            // Options are ignored.
            return new SingleDashExtension();
        }
    }

    @Override
    public final Set<NodeHandler<?>> getNodeRenderers() {
        // Kind 0 selects the markup branches. Any other kind would cast nodes to table types.
        HashSet<NodeHandler<?>> hashSet = new HashSet<>();
        hashSet.add(new NodeHandler<StrikethroughNode>(StrikethroughNode.class, new DelimiterRenderer(this, 0)));
        hashSet.add(new NodeHandler<SubscriptNode>(SubscriptNode.class, new SuperscriptRenderer(this, 0)));
        return hashSet;
    }
}
