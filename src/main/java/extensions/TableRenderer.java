/*
 * Renders three node kinds chosen by the int from construction. Kind 0 writes a subscript as its
 * children between single tildes, 1 wraps a table head's children in a thead element, and any
 * other value handles an attribute node. The stored renderer is cast to the branch's expected
 * type, so a mismatch throws ClassCastException.
 */
package extensions;

import com.vladsch.flexmark.util.ast.Node;

import com.vladsch.flexmark.ext.tables.internal.TableNodeRenderer;

import markdown.attributes.DefaultAttributes;

import app.report4.JsonNodeProvider;

import com.vladsch.flexmark.html.HtmlWriter;
import com.vladsch.flexmark.html.renderer.NodeRendererContext;

import com.vladsch.flexmark.ext.gfm.strikethrough.Subscript;

import com.vladsch.flexmark.html.renderer.NodeRenderer;
import com.vladsch.flexmark.html.renderer.NodeRenderingHandler;

import com.vladsch.flexmark.ext.tables.TableHead;

/**
 * Renders subscript nodes, table heads or attribute nodes; {@code kind} selects which.
 */
public final class TableRenderer implements NodeRenderingHandler.CustomNodeRenderer {
    public final int kind;
    public final NodeRenderer extension;

    public TableRenderer(NodeRenderer extension, int kind) {
        this.kind = kind;
        this.extension = extension;
    }

    @Override
    public final void render(Node unsafeNode, NodeRendererContext ctx, HtmlWriter str) {
        switch (kind) {
            case 0: {
                Subscript node = (Subscript) unsafeNode;

                ((DoubleDashExtension) extension).getClass();

                str.raw("~");
                ctx.renderChildren(node);
                str.raw("~");
                break;
            }
            case 1: {
                TableHead node = ((TableHead) unsafeNode);

                ((TableNodeRenderer) extension).getClass();

                // Pending attributes and the conditional indent are set before tagLine so that
                // they take effect for the thead line. The children render inside that line
                // through the callback.
                str.withAttr();
                str.withCondIndent();
                str.tagLine("thead", () -> ctx.renderChildren(node));
                break;
            }
            default: {
                DefaultAttributes node = (DefaultAttributes) unsafeNode;

                ((JsonNodeProvider) extension).getClass();

                // Adds a force-break class attribute to the writer and nothing else: no tag, text
                // or children are written for this node.
                str.attr("class", "force-break");
                break;
            }
        }
    }
}
