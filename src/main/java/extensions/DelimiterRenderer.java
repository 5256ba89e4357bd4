/*
 * Writes strikethrough nodes and table rows as plain text markup rather than HTML, with the int
 * from construction choosing the branch. Kind 0 wraps strikethrough children in single dashes, so
 * a node with child text x prints -x-; any other value prefixes a table row. The stored renderer
 * is cast to the branch's expected type, so a mismatch throws ClassCastException.
 */
package extensions;

import com.vladsch.flexmark.util.ast.Node;

import com.vladsch.flexmark.html.HtmlWriter;
import com.vladsch.flexmark.html.renderer.NodeRendererContext;

import com.vladsch.flexmark.ext.gfm.strikethrough.Strikethrough;

import com.vladsch.flexmark.html.renderer.NodeRenderer;
import com.vladsch.flexmark.html.renderer.NodeRenderingHandler;

import com.vladsch.flexmark.ext.tables.internal.TableJiraRenderer;

import com.vladsch.flexmark.ext.tables.TableBody;
import com.vladsch.flexmark.ext.tables.TableHead;
import com.vladsch.flexmark.ext.tables.TableRow;

/**
 * Writes strikethrough nodes or table rows as plain markup; {@code kind} selects which.
 */
public final class DelimiterRenderer implements NodeRenderingHandler.CustomNodeRenderer {
    public final int kind;
    public final NodeRenderer extension;

    public DelimiterRenderer(NodeRenderer extension, int kind) {
        this.kind = kind;
        this.extension = extension;
    }

    @Override
    public final void render(Node unsafeNode, NodeRendererContext ctx, HtmlWriter str) {
        switch (kind) {
            case 0: {
                Strikethrough node = (Strikethrough) unsafeNode;

                ((SingleDashExtension) extension).getClass();

                str.raw("-");
                ctx.renderChildren(node);
                str.raw("-");
                break;
            }
            default: {
                TableRow node = (TableRow) unsafeNode;

                ((TableJiraRenderer) extension).getClass();

                Node parent = node.getParent();

                // Head rows start with || and body rows with |. A row under any other parent gets
                // no prefix but still gets its children and its line end. Cells append their own
                // separators, so with SuperscriptRenderer's cell branch a head row with cells a
                // and b prints ||a||b||.
                if (parent instanceof TableHead) {
                    str.line();
                    str.raw("||");
                } else if (parent instanceof TableBody) {
                    str.line();
                    str.raw("|");
                }

                ctx.renderChildren(node);

                str.line();

                break;
            }
        }
    }
}
