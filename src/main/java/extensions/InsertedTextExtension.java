/*
 * Reads four wrapper strings from the options once, at construction, and hands itself to
 * DeletedTextRenderer and SubscriptRenderer in kind 0, which read those fields on each render.
 * Each open/close pair is used only when both of its strings are non-null. Otherwise those
 * renderers fall back to del and sub tags.
 */
package extensions;

import com.vladsch.flexmark.util.data.DataHolder;

import com.vladsch.flexmark.ext.gfm.strikethrough.StrikethroughSubscriptExtension;
import com.vladsch.flexmark.ext.gfm.strikethrough.Strikethrough;
import com.vladsch.flexmark.ext.gfm.strikethrough.Subscript;

import com.vladsch.flexmark.html.renderer.NodeRenderer;
import com.vladsch.flexmark.html.renderer.NodeRendererFactory;
import com.vladsch.flexmark.html.renderer.NodeRenderingHandler;

import java.util.HashSet;
import java.util.Set;

/**
 * Renders strikethrough and subscript nodes as HTML, optionally with custom wrapper strings.
 */
public final class InsertedTextExtension implements NodeRenderer {
    /**
     * The HTML to open a strikethrough section.
     */
    public final String openTag;

    /**
     * The HTML to close a strikethrough section.
     */
    public final String closeTag;

    /**
     * These are the subscript counterparts of the two fields above, and they are read and used the
     * same way.
     */
    public final String subOpenTag;

    public final String subCloseTag;


    public InsertedTextExtension(DataHolder options) {
        openTag = StrikethroughSubscriptExtension.STRIKETHROUGH_STYLE_HTML_OPEN.get(options);
        closeTag = StrikethroughSubscriptExtension.STRIKETHROUGH_STYLE_HTML_CLOSE.get(options);

        subOpenTag = StrikethroughSubscriptExtension.SUBSCRIPT_STYLE_HTML_OPEN.get(options);
        subCloseTag = StrikethroughSubscriptExtension.SUBSCRIPT_STYLE_HTML_CLOSE.get(options);
    }

    public static final class Factory implements NodeRendererFactory {
        @Override
        public final NodeRenderer apply(DataHolder options) {
            return new InsertedTextExtension(options);
        }
    }

    @Override
    public final Set<NodeRenderingHandler<?>> getNodeRenderingHandlers() {
        // Builds a new set on each call, with one handler for strikethrough and one for subscript.
        // Both renderers cast their stored renderer back to this class.
        HashSet<NodeRenderingHandler<?>> hashSet = new HashSet<>();
        hashSet.add(new NodeRenderingHandler<Strikethrough>(Strikethrough.class, new DeletedTextRenderer(this, 0)));
        hashSet.add(new NodeRenderingHandler<Subscript>(Subscript.class, new SubscriptRenderer(this, 0)));
        return hashSet;
    }

}
