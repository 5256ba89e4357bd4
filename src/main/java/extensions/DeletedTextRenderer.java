package extensions;

import com.vladsch.flexmark.util.ast.Node;
import com.vladsch.flexmark.util.sequence.k_2;

import tablerender.ActionCallback;
import tablerender.TextConsumer;

import ast.HtmlBuilder;
import ast.HtmlNode;

import nodes.StrikethroughNode;

import rendering.HandlerProvider;
import rendering.NodeHandler;

import tables.TableNode;

public final class DeletedTextRenderer implements NodeHandler.Callback {
    public final int kind;
    public final HandlerProvider extension;

    public DeletedTextRenderer(HandlerProvider extension, int i) {
        this.kind = i;
        this.extension = extension;
    }

    @Override
    public final void render(Node emphasis, HtmlNode.RenderContext actionCallback, HtmlBuilder html) {
        // Kind 0 handles strikethrough. Any other kind treats the node as a table.
        switch (this.kind) {
            case 0: {
                StrikethroughNode emphasis2 = (StrikethroughNode) emphasis;

                InsertedTextExtension extension = (InsertedTextExtension) this.extension;
                String str = extension.openTag;
                // Custom wrappers apply only when both strings are non-null. If either is null,
                // the default <del> tag is used.
                if (str != null) {
                    String str2 = extension.closeTag;

                    if (str2 != null) {
                        k_2 out = html.out;
                        out.c(str);
                        actionCallback.renderChildren(emphasis2);
                        out.c(str2);
                        // Returning here skips the default tag path.
                        return;
                    }
                }

                // Source position is added only when not suppressed. Attributes are applied before
                // the tag in both branches.
                if (actionCallback.outer.options.suppressSourcePosition) {
                    html.withAttributes();
                    html.tag("del", false);
                } else {
                    html.sourcePosition(emphasis2.text);
                    html.withAttributes();
                    html.tag("del", false);
                }

                actionCallback.renderChildren(emphasis2);
                html.tag("/del", false);
                break;
            }
            default: {
                TableNode table = (TableNode) emphasis;

                ActionCallback textConsumer = ((TextConsumer) this.extension).options;
                // A class attribute is written only for a non-empty name. A null className throws
                // here.
                if (!textConsumer.className.isEmpty()) {
                    html.attr("class", textConsumer.className);
                }
                html.blockSourcePosition(table.f);
                html.withAttributes();
                // Children render inside the lambda, so they end up within the table element.
                html.tagBlock("table", true, true,
                        () -> actionCallback.renderChildren(table));
                // Ends the line after the closing table tag.
                html.line();
                break;
            }
        }
    }
}
