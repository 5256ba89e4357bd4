/*
 * Handler for RememberHelper nodes doing what FencedCodeHandler does: it adds the range from
 * segmentStart to node.f.D() with node.f.length() as its length, then starts the next segment at
 * node.f.D().
 */
package markdown.inline;

import nodes.RememberHelper;

import com.vladsch.flexmark.util.ast.G_2;
import com.vladsch.flexmark.util.sequence.o_2;

public final class ParagraphHandler implements G_2<RememberHelper> {

    public final InlineParserState segmentState;

    public ParagraphHandler(InlineParserState bodyState) {
        this.segmentState = bodyState;
    }

    @Override
    public void a(RememberHelper node) {
        o_2 sequence =
            o_2.c(
                segmentState.segmentStart,
                node.f.D()
            );
        segmentState.segments.add(sequence);
        segmentState.segmentLengths.add(node.f.length());
        segmentState.segmentStart = node.f.D();
    }

}
