package extensions;

import com.vladsch.flexmark.util.ast.Node;
import com.vladsch.flexmark.util.sequence.k_2;

import ast.HtmlBuilder;
import ast.HtmlNode;

import nodes.StrikethroughNode;

import rendering.NodeHandler;

public final class DoubleDashRenderer implements NodeHandler.Callback {
    public final DoubleDashExtension owner;

    public DoubleDashRenderer(DoubleDashExtension doubleDashExtension) {
        this.owner = doubleDashExtension;
    }

    @Override
    public final void render(Node emphasis, HtmlNode.RenderContext actionCallback, HtmlBuilder html) {
        StrikethroughNode doubleDash = (StrikethroughNode) emphasis;
        // Throws NullPointerException when built with a null owner.
        this.owner.getClass();
        k_2 out = html.out;
        // Strikethrough is written as double dashes, e.g. --text--.
        out.c("--");
        actionCallback.renderChildren(doubleDash);
        out.c("--");
    }
}
