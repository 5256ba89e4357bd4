package extensions;

import com.vladsch.flexmark.util.ast.Node;
import com.vladsch.flexmark.util.sequence.k_2;

import tablerender.TextConsumer;

import markdown.attributes.DefaultAttributes;

import app.report4.JsonNodeProvider;

import ast.HtmlBuilder;
import ast.HtmlNode;

import nodes.SubscriptNode;

import rendering.HandlerProvider;
import rendering.NodeHandler;

import tables.TableHeadNode;

/**
 * Renders subscript nodes, table heads or attribute nodes; {@code kind} selects which.
 */
public final class TableRenderer implements NodeHandler.Callback {
    public final int kind;
    public final HandlerProvider extension;

    public TableRenderer(HandlerProvider extension, int kind) {
        this.kind = kind;
        this.extension = extension;
    }

    @Override
    public final void render(Node unsafeNode, HtmlNode.RenderContext ctx, HtmlBuilder str) {
        // Kind 0 is subscript, 1 is a table head, and anything else is an attribute node. Casts
        // throw on mismatched nodes or extensions.
        switch (kind) {
            case 0: {
                SubscriptNode node = (SubscriptNode) unsafeNode;

                ((DoubleDashExtension) extension).getClass();

                k_2 out = str.out;
                // Subscript is written as single tildes, e.g. ~text~.
                out.c("~");
                ctx.renderChildren(node);
                out.c("~");
                break;
            }
            case 1: {
                TableHeadNode node = ((TableHeadNode) unsafeNode);

                ((TextConsumer) extension).getClass();

                str.withAttributes();
                str.withLine = true;
                // Children render inside the thead element via the lambda.
                str.tagLine(() -> ctx.renderChildren(node), "thead");
                break;
            }
            default: {
                DefaultAttributes node = (DefaultAttributes) unsafeNode;

                ((JsonNodeProvider) extension).getClass();

                // Adds only a class attribute, with no tag or content. It applies to whatever the
                // builder writes next.
                str.attr("class", "force-break");
                break;
            }
        }
    }
}
