package extensions;

import config.Options;

import nodes.StrikethroughKeys;
import nodes.StrikethroughNode;
import nodes.SubscriptNode;

import rendering.HandlerProvider;
import rendering.HandlerProviderFactory;
import rendering.NodeHandler;

import java.util.HashSet;
import java.util.Set;

/**
 * Renders strikethrough and subscript nodes as HTML, optionally with custom wrapper strings.
 */
public final class InsertedTextExtension implements HandlerProvider {
    /**
     * The HTML to open a strikethrough section.
     */
    public final String openTag;

    /**
     * The HTML to close a strikethrough section.
     */
    public final String closeTag;

    /**
     * Subscript wrapper strings. Like the strikethrough pair, they are used only when both are
     * non-null.
     */
    public final String subOpenTag;

    public final String subCloseTag;


    /**
     * Read once at construction, so a renderer keeps the values of the options it was built with.
     */
    public InsertedTextExtension(Options options) {
        openTag = StrikethroughKeys.STRIKETHROUGH_OPEN.get(options);
        closeTag = StrikethroughKeys.STRIKETHROUGH_CLOSE.get(options);

        subOpenTag = StrikethroughKeys.SUBSCRIPT_OPEN.get(options);
        subCloseTag = StrikethroughKeys.SUBSCRIPT_CLOSE.get(options);
    }

    public static final class Factory implements HandlerProviderFactory {
        @Override
        public final HandlerProvider apply(Options options) {
            // Builds a new instance for each options object.
            return new InsertedTextExtension(options);
        }
    }

    @Override
    public final Set<NodeHandler<?>> getNodeRenderers() {
        HashSet<NodeHandler<?>> hashSet = new HashSet<>();
        // Kind 0 on both callbacks selects their HTML branches. Other kinds expect table or
        // attribute nodes.
        hashSet.add(new NodeHandler<StrikethroughNode>(StrikethroughNode.class, new DeletedTextRenderer(this, 0)));
        hashSet.add(new NodeHandler<SubscriptNode>(SubscriptNode.class, new SubscriptRenderer(this, 0)));
        return hashSet;
    }

}
