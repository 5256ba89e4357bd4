/*
 * Supplies plain-text renderers that write strikethrough as -text- through DelimiterRenderer and
 * subscript as ~text~ through SuperscriptRenderer, both in kind 0, which casts the stored renderer
 * back to this class.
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

public final class SingleDashExtension implements NodeRenderer {
    public static final class Factory implements NodeRendererFactory {
        @Override
        public final NodeRenderer apply(DataHolder options) {
            return new SingleDashExtension();
        }
    }

    @Override
    public final Set<NodeRenderingHandler<?>> getNodeRenderingHandlers() {
        // Each call builds a new set holding one handler per node class.
        HashSet<NodeRenderingHandler<?>> hashSet = new HashSet<>();
        hashSet.add(new NodeRenderingHandler<Strikethrough>(Strikethrough.class, new DelimiterRenderer(this, 0)));
        hashSet.add(new NodeRenderingHandler<Subscript>(Subscript.class, new SuperscriptRenderer(this, 0)));
        return hashSet;
    }
}
