/*
 * Renders two node kinds for HTML output, chosen by the int passed at construction: 0 turns a
 * strikethrough node into its configured wrapper strings or a del element, and any other value
 * turns a table block into a table element. The stored renderer is cast to the type each branch
 * expects, so pairing a kind with the wrong renderer throws ClassCastException on the first
 * render.
 */
package extensions;

import com.vladsch.flexmark.util.ast.Node;

import com.vladsch.flexmark.ext.tables.TablesExtension;
import com.vladsch.flexmark.ext.tables.internal.TableNodeRenderer;

import com.vladsch.flexmark.html.HtmlWriter;
import com.vladsch.flexmark.html.renderer.NodeRendererContext;

import com.vladsch.flexmark.ext.gfm.strikethrough.Strikethrough;

import com.vladsch.flexmark.html.renderer.NodeRenderer;
import com.vladsch.flexmark.html.renderer.NodeRenderingHandler;

import com.vladsch.flexmark.ext.tables.TableBlock;

public final class DeletedTextRenderer implements NodeRenderingHandler.CustomNodeRenderer {
    public final int kind;
    public final NodeRenderer extension;

    public DeletedTextRenderer(NodeRenderer extension, int i) {
        this.kind = i;
        this.extension = extension;
    }

    @Override
    public final void render(Node emphasis, NodeRendererContext actionCallback, HtmlWriter html) {
        switch (this.kind) {
            case 0: {
                Strikethrough emphasis2 = (Strikethrough) emphasis;

                // The open and close strings are used only as a pair; if either one is null, the
                // code falls through to the del tag.
                InsertedTextExtension extension = (InsertedTextExtension) this.extension;
                String str = extension.openTag;
                if (str != null) {
                    String str2 = extension.closeTag;

                    if (str2 != null) {
                        html.raw(str);
                        actionCallback.renderChildren(emphasis2);
                        html.raw(str2);
                        return;
                    }
                }

                // Source positions are written on the del tag only when paragraph-line positions
                // are off. In both cases withAttr comes before the tag, so pending attributes land
                // on it.
                if (actionCallback.getHtmlOptions().sourcePositionParagraphLines) {
                    html.withAttr();
                    html.tag("del", false);
                } else {
                    html.srcPos(emphasis2.getText());
                    html.withAttr();
                    html.tag("del", false);
                }

                actionCallback.renderChildren(emphasis2);
                html.tag("/del", false);
                break;
            }
            default: {
                TableBlock table = (TableBlock) emphasis;

                ((TableNodeRenderer) this.extension).getClass();
                // The table class comes from the options the renderer was built with. A class
                // attribute is written only for a non-empty name.
                String className = TablesExtension.CLASS_NAME.get(actionCallback.getOptions());
                if (!className.isEmpty()) {
                    html.attr("class", className);
                }
                // The class attribute is set before withAttr so that it is emitted on the table
                // tag. The children render inside the tag through the callback, and line() ends
                // the output line after the closing tag.
                html.srcPosWithEOL(table.getChars());
                html.withAttr();
                html.tag("table", true, true,
                        () -> actionCallback.renderChildren(table));
                html.line();
                break;
            }
        }
    }
}
