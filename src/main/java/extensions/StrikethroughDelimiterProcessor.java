/*
 * Treats tilde runs as strikethrough delimiters. An opening run must be left-flanking and a
 * closing run right-flanking, and a pair is used only when both runs hold at least two tildes. For
 * a matched pair, process builds a StrikethroughNode that carries both markers and moves the
 * enclosed nodes into it.
 */
package extensions;

import com.vladsch.flexmark.util.sequence.BasedSequence;

import delimiters.DelimiterRun;

import nodes.StrikethroughNode;

import processors.InlineDelimiterProcessor;

public final class StrikethroughDelimiterProcessor implements InlineDelimiterProcessor {
    @Override
    public final char getOpeningChar() {
        return '~';
    }

    @Override
    public final char getClosingChar() {
        return '~';
    }

    @Override
    public final int getMinLength() {
        return 2;
    }

    @Override
    public final int getDelimiterUse(DelimiterRun opener, DelimiterRun closer) {
        // "single tilde are not strikethrough"
        if (opener.length >= 2 && closer.length >= 2) {
            // Use two delimiters for strikethrough.
            return 2;
        }
        return 0;
    }

    @Override
    public final boolean canOpen(boolean leftFlanking, boolean rightFlanking, boolean isNextPunctuation) {
        // Both the other flanking flag and punctuation after the run are ignored.
        return leftFlanking;
    }

    @Override
    public final boolean canClose(boolean leftFlanking, boolean rightFlanking, boolean isNextPunctuation) {
        return rightFlanking;
    }

    @Override
    public final void process(DelimiterRun opener, DelimiterRun closer, int delimitersUsed) {
        // Wrap nodes between delimiters in strikethrough.
        int openerEnd = opener.index + opener.length;
        // The opening marker is the innermost delimitersUsed characters of the opener, and the
        // closing marker is the first ones of the closer. For an opener at 3 with length 3 and a
        // closer at 10, the markers cover 4–5 and 10–11.
        BasedSequence openingMarker = opener.input.subSequence(openerEnd - delimitersUsed, openerEnd);
        BasedSequence.a_2 text = BasedSequence.f0;
        int closerStart = closer.index;
        BasedSequence closingMarker = closer.input.subSequence(closerStart, delimitersUsed + closerStart);
        BasedSequence content = openingMarker.t1(openingMarker.w0(), closingMarker.D());
        StrikethroughNode node = new StrikethroughNode(content);
        node.openingMarker = openingMarker;
        node.text = text;
        node.closingMarker = closingMarker;
        opener.moveNodesBetween(node, closer);
    }
}
