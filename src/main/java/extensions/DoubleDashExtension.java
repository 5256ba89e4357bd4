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
 * Renders strikethrough as `--` and subscript as `~`.
 */
public final class DoubleDashExtension implements HandlerProvider {
    /**
     * Options are ignored, so every instance renders the same way.
     */
    public static final class Factory implements HandlerProviderFactory {

        @Override
        public final HandlerProvider apply(Options options) {
            return new DoubleDashExtension();
        }
    }

    @Override
    public final Set<NodeHandler<?>> getNodeRenderers() {
        HashSet<NodeHandler<?>> hashSet;
        hashSet = new HashSet<>();
        // Strikethrough uses double dashes. Subscript reuses TableRenderer kind 0, which writes
        // single tildes and requires this extension type.
        hashSet.add(new NodeHandler<StrikethroughNode>(StrikethroughNode.class, new DoubleDashRenderer(this)));
        hashSet.add(new NodeHandler<SubscriptNode>(SubscriptNode.class, new TableRenderer(this, 0)));
        return hashSet;
    }
}
