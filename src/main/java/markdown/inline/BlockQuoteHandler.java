/*
 * Handler the InlineParserState visitor uses for TextConsumer nodes: it only moves segmentEnd to
 * node.f.D(), leaving flushPendingSegment to record the range.
 */
package markdown.inline;

import nodes.TextConsumer;

import com.vladsch.flexmark.util.ast.G_2;

public final class BlockQuoteHandler implements G_2<TextConsumer> {

    public final InlineParserState headingState;

    public BlockQuoteHandler(InlineParserState headingState) {
        this.headingState = headingState;
    }

    @Override
    public void a(TextConsumer node) {
        headingState.segmentEnd = node.f.D();
    }

}
