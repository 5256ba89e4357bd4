/*
 * Handler for ListItem nodes that only moves segmentEnd to node.f.D(); flushPendingSegment later
 * records the range.
 */
package markdown.inline;

import nodes.ListItem;

import com.vladsch.flexmark.util.ast.G_2;

public final class ListItemHandler implements G_2<ListItem> {

    public final InlineParserState headingState;

    public ListItemHandler(InlineParserState headingState) {
        this.headingState = headingState;
    }

    @Override
    public void a(ListItem node) {
        headingState.segmentEnd = node.f.D();
    }

}
