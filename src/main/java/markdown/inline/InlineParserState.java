/*
 * Shared state for cutting text into segments while the visitor walks nodes; each of the six
 * handlers holds this object. Handlers for Paragraph, CreditsSectionKt, TextConsumer and ListItem
 * only move segmentEnd, the RememberHelper and FencedCodeBlock handlers add a segment ending at
 * the node, and flushPendingSegment records any leftover range.
 */
package markdown.inline;

import nodes.CreditsSectionKt;
import nodes.FencedCodeBlock;
import nodes.ListItem;
import nodes.Paragraph;
import nodes.RememberHelper;
import nodes.TextConsumer;

import com.vladsch.flexmark.util.ast.A_2;
import com.vladsch.flexmark.util.ast.F_2;
import com.vladsch.flexmark.util.sequence.o_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class InlineParserState {

    public final A_2 visitor;
    public List<o_2> segments;
    /**
     * One entry per added segment, kept parallel to segments; it starts null and segments starts
     * as the immutable empty list, so both must be replaced by mutable lists before a segment is
     * added.
     */
    public ArrayList segmentLengths;
    public int segmentStart;
    public int segmentEnd;

    {
        visitor = new A_2(
            new F_2<>(
                Paragraph.class,
                new HeadingHandler(this)
            ),
            new F_2<>(
                CreditsSectionKt.class,
                new SetextHeadingHandler(this)
            ),
            new F_2<>(
                TextConsumer.class,
                new BlockQuoteHandler(this)
            ),
            new F_2<>(
                ListItem.class,
                new ListItemHandler(this)
            ),
            new F_2<>(
                RememberHelper.class,
                new ParagraphHandler(this)
            ),
            new F_2<>(
                FencedCodeBlock.class,
                new FencedCodeHandler(this)
            )
        );
        segments = Collections.emptyList();
    }

    /**
     * Records the pending range from segmentStart to segmentEnd with a length of 0.
     */
    public void flushPendingSegment() {
        // An empty or reversed range adds nothing; with start 10 and end 25 it adds (10, 25) and
        // moves start to 25, so a second call adds nothing.
        if (segmentStart < segmentEnd) {
            o_2 sequence =
                o_2.c(
                    segmentStart,
                    segmentEnd
                );
            segments.add(sequence);
            segmentLengths.add(0);
            segmentStart = segmentEnd;
        }
    }

}
