/*
 * Writes subscripts and table cells as plain text markup, with the int from construction choosing
 * the branch. Kind 0 wraps subscript children in single tildes, and any other value writes a
 * cell's content followed by its separator. The stored renderer is cast to the branch's expected
 * type, so a mismatch throws ClassCastException.
 */
package extensions;

import com.vladsch.flexmark.util.ast.Node;

import com.vladsch.flexmark.html.HtmlWriter;
import com.vladsch.flexmark.html.renderer.NodeRendererContext;

import com.vladsch.flexmark.ext.gfm.strikethrough.Subscript;

import com.vladsch.flexmark.html.renderer.NodeRenderer;
import com.vladsch.flexmark.html.renderer.NodeRenderingHandler;

import com.vladsch.flexmark.ext.tables.internal.TableJiraRenderer;

import com.vladsch.flexmark.ext.tables.TableBody;
import com.vladsch.flexmark.ext.tables.TableCell;
import com.vladsch.flexmark.ext.tables.TableHead;

/**
 * Writes subscript nodes or table cells as plain markup; {@code kind} selects which.
 */
public final class SuperscriptRenderer implements NodeRenderingHandler.CustomNodeRenderer {
    public final int kind;
    public final NodeRenderer extension;

    public SuperscriptRenderer(NodeRenderer extension, int kind) {
        this.kind = kind;
        this.extension = extension;
    }

    @Override
    public final void render(Node unsafeNode, NodeRendererContext ctx, HtmlWriter str) {
        switch (kind) {
            case 0: {
                Subscript node = (Subscript) unsafeNode;

                ((SingleDashExtension) extension).getClass();

                str.raw("~");
                ctx.renderChildren(node);
                str.raw("~");
                break;
            }
            default: {
                TableCell node = (TableCell) unsafeNode;

                ((TableJiraRenderer) extension).getClass();

                // Content comes before the separator, so each cell closes itself. With
                // DelimiterRenderer's row prefix, a body row of cells a and b prints |a|b| and a
                // head row prints ||a||b||. A cell whose row sits under neither a head nor a body
                // prints a with nothing after it.
                ctx.renderChildren(node);

                Node parent = node.getParent();

                // A cell without a parent gets no separator. Otherwise the separator depends on
                // whether parent.getParent() is a head or a body node.
                if (parent == null ? false : (parent.getParent() instanceof TableHead)) {
                    str.raw("||");
                } else {
                    parent = node.getParent();
                    if (parent == null ? false : (parent.getParent() instanceof TableBody)) {
                        str.raw("|");
                    }
                }

                break;
            }
        }
    }
}
