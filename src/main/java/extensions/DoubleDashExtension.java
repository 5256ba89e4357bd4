/*
 * Supplies plain-text renderers that write strikethrough as --text-- and subscript as ~text~, and
 * each renderer holds this extension.
 */
package extensions;

import com.vladsch.flexmark.util.data.DataHolder;

import com.vladsch.flexmark.ext.gfm.strikethrough.Strikethrough;
import com.vladsch.flexmark.ext.gfm.strikethrough.Subscript;

import com.vladsch.flexmark.html.renderer.NodeRenderer;
import com.vladsch.flexmark.html.renderer.NodeRendererFactory;
import com.vladsch.flexmark.html.renderer.NodeRenderingHandler;

import java.util.HashSet;
import java.util.Set;

/**
 * Renders strikethrough as `--` and subscript as `~`.
 */
public final class DoubleDashExtension implements NodeRenderer {
    public static final class Factory implements NodeRendererFactory {

        /**
         * Ignores the options, since the extension has no fields to fill.
         */
        @Override
        public final NodeRenderer apply(DataHolder options) {
            return new DoubleDashExtension();
        }
    }

    @Override
    public final Set<NodeRenderingHandler<?>> getNodeRenderingHandlers() {
        // Builds a new set on every call, pairing each node class with one handler. The subscript
        // handler is TableRenderer in kind 0, whose first branch expects this extension.
        HashSet<NodeRenderingHandler<?>> hashSet;
        hashSet = new HashSet<>();
        hashSet.add(new NodeRenderingHandler<Strikethrough>(Strikethrough.class, new DoubleDashRenderer(this)));
        hashSet.add(new NodeRenderingHandler<Subscript>(Subscript.class, new TableRenderer(this, 0)));
        return hashSet;
    }
}
