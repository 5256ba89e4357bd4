/*
 * Handler for CreditsSectionKt nodes that only moves segmentEnd to node.f.D(); the range is
 * recorded when flushPendingSegment runs.
 */
package markdown.inline;

import nodes.CreditsSectionKt;

import com.vladsch.flexmark.util.ast.G_2;

public final class SetextHeadingHandler implements G_2<CreditsSectionKt> {

    public final InlineParserState headingState;

    public SetextHeadingHandler(InlineParserState headingState) {
        this.headingState = headingState;
    }

    @Override
    public void a(CreditsSectionKt node) {
        headingState.segmentEnd = node.f.D();
    }

}
