package extensions;

import com.vladsch.flexmark.util.ast.Node;
import com.vladsch.flexmark.util.sequence.k_2;

import ast.HtmlBuilder;
import ast.HtmlNode;

import nodes.StrikethroughNode;

import rendering.HandlerProvider;
import rendering.NodeHandler;

import tablerender.TableTextRenderer;

import tables.TableBodyNode;
import tables.TableHeadNode;
import tables.TableRowNode;

/**
 * Writes strikethrough nodes or table rows as plain markup; {@code kind} selects which.
 */
public final class DelimiterRenderer implements NodeHandler.Callback {
    public final int kind;
    public final HandlerProvider extension;

    public DelimiterRenderer(HandlerProvider extension, int kind) {
        this.kind = kind;
        this.extension = extension;
    }

    @Override
    public final void render(Node unsafeNode, HtmlNode.RenderContext ctx, HtmlBuilder str) {
        // Kind 0 handles strikethrough. Any other kind treats the node as a table row, and a
        // mismatched node or extension throws ClassCastException.
        switch (kind) {
            case 0: {
                StrikethroughNode node = (StrikethroughNode) unsafeNode;

                ((SingleDashExtension) extension).getClass();

                // Strikethrough is written as single dashes, e.g. -text-.
                k_2 out = str.out;
                out.c("-");
                ctx.renderChildren(node);
                out.c("-");
                break;
            }
            default: {
                TableRowNode node = (TableRowNode) unsafeNode;

                ((TableTextRenderer) extension).getClass();

                Node parent = node.a_5;

                // A head row starts with "||" and a body row with "|". Rows under other parents
                // get no prefix. Cells add their own trailing separator, so a two-cell head row
                // gives "||a||b||".
                if (parent instanceof TableHeadNode) {
                    str.line();
                    str.out.c("||");
                } else if (parent instanceof TableBodyNode) {
                    str.line();
                    str.out.c("|");
                }

                ctx.renderChildren(node);

                // Each row ends its line.
                str.line();

                break;
            }
        }
    }
}
