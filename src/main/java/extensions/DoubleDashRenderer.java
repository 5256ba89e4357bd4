/*
 * Writes a strikethrough node as its children between double dashes, so a node with child text x
 * prints --x--.
 */
package extensions;

import com.vladsch.flexmark.util.ast.Node;

import com.vladsch.flexmark.html.HtmlWriter;
import com.vladsch.flexmark.html.renderer.NodeRendererContext;

import com.vladsch.flexmark.ext.gfm.strikethrough.Strikethrough;

import com.vladsch.flexmark.html.renderer.NodeRenderingHandler;

public final class DoubleDashRenderer implements NodeRenderingHandler.CustomNodeRenderer {
    public final DoubleDashExtension owner;

    public DoubleDashRenderer(DoubleDashExtension doubleDashExtension) {
        this.owner = doubleDashExtension;
    }

    @Override
    public final void render(Node emphasis, NodeRendererContext actionCallback, HtmlWriter html) {
        Strikethrough doubleDash = (Strikethrough) emphasis;
        // Throws NullPointerException if the renderer was built without an owner; the owner is not
        // used otherwise.
        this.owner.getClass();
        html.raw("--");
        actionCallback.renderChildren(doubleDash);
        html.raw("--");
    }
}
