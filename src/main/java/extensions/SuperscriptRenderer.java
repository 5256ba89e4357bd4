package extensions;

import com.vladsch.flexmark.util.ast.Node;
import com.vladsch.flexmark.util.sequence.k_2;

import ast.HtmlBuilder;
import ast.HtmlNode;

import nodes.SubscriptNode;

import rendering.HandlerProvider;
import rendering.NodeHandler;

import tablerender.TableTextRenderer;

import tables.TableBodyNode;
import tables.TableCellNode;
import tables.TableHeadNode;

/**
 * Writes subscript nodes or table cells as plain markup; {@code kind} selects which.
 */
public final class SuperscriptRenderer implements NodeHandler.Callback {
    public final int kind;
    public final HandlerProvider extension;

    public SuperscriptRenderer(HandlerProvider extension, int kind) {
        this.kind = kind;
        this.extension = extension;
    }

    @Override
    public final void render(Node unsafeNode, HtmlNode.RenderContext ctx, HtmlBuilder str) {
        // Kind 0 handles subscript. Other kinds treat the node as a table cell, and a mismatched
        // node or extension throws ClassCastException.
        switch (kind) {
            case 0: {
                SubscriptNode node = (SubscriptNode) unsafeNode;

                ((SingleDashExtension) extension).getClass();

                // Subscript is written as single tildes, e.g. ~text~.
                k_2 out = str.out;
                out.c("~");
                ctx.renderChildren(node);
                out.c("~");
                break;
            }
            default: {
                TableCellNode node = (TableCellNode) unsafeNode;

                ((TableTextRenderer) extension).getClass();

                // The separator comes after the cell contents, and the row supplies the leading
                // one.
                ctx.renderChildren(node);

                Node parent = node.a_5;

                // A cell without a parent gets no separator. Otherwise the separator depends on
                // whether parent.y() is a head or a body node.
                if (parent == null ? false : (parent.y() instanceof TableHeadNode)) {
                    str.out.c("||");
                } else {
                    parent = node.a_5;
                    if (parent == null ? false : (parent.y() instanceof TableBodyNode)) {
                        str.out.c("|");
                    }
                }

                break;
            }
        }
    }
}
