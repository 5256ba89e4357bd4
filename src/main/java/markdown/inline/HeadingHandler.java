/*
 * Handler for Paragraph nodes that only moves segmentEnd to node.f.D(); the range becomes a
 * segment when flushPendingSegment runs.
 */
package markdown.inline;

import nodes.Paragraph;

import com.vladsch.flexmark.util.ast.G_2;

public final class HeadingHandler implements G_2<Paragraph> {

    public final InlineParserState headingState;

    public HeadingHandler(InlineParserState headingState) {
        this.headingState = headingState;
    }

    @Override
    public void a(Paragraph node) {
        headingState.segmentEnd = node.f.D();
    }

}
