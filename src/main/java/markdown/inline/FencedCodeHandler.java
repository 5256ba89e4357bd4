/*
 * Handler for FencedCodeBlock nodes that adds the range from segmentStart to node.f.D() with
 * node.f.length() as its length, then moves segmentStart there so the next segment begins where
 * this one ends.
 */
package markdown.inline;

import nodes.FencedCodeBlock;

import com.vladsch.flexmark.util.ast.G_2;
import com.vladsch.flexmark.util.sequence.o_2;

public final class FencedCodeHandler implements G_2<FencedCodeBlock> {

    public final InlineParserState segmentState;

    public FencedCodeHandler(InlineParserState bodyState) {
        this.segmentState = bodyState;
    }

    @Override
    public void a(FencedCodeBlock node) {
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
