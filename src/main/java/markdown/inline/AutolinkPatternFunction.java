/*
 * Turns the options in an ActionResult into a compiled, start-anchored regex; the pattern depends
 * only on those options.
 */
package markdown.inline;

import java.util.function.Function;
import java.util.regex.Pattern;

/**
 * Builds a pattern matching a run of link characters, escapes, backslashes and parentheses.
 */
public final class AutolinkPatternFunction implements Function<ActionResult.ActionSucceeded, Pattern> {

    public final ActionResult options;

    public AutolinkPatternFunction(ActionResult options) {
        this.options = options;
    }

    @Override
    public Pattern apply(ActionResult.ActionSucceeded variable) {
        StringBuilder fewRightSqBrackets = shortcutLinkBase();
        // Option fragments are spliced in raw, so each must be a valid regex alternative or
        // Pattern.compile throws; with extra chars off the result is ^(?:R|E|\\|\(|\))* for
        // regularCharPattern R and escapedCharPattern E, which also matches the empty string.
        fewRightSqBrackets.append(options.regularCharPattern).append("|").append(options.escapedCharPattern)
            .append("|\\\\|\\(" + "|\\))*");
        Pattern twoLeftSqBracketsTwoRightSqBrackets = Pattern.compile(fewRightSqBrackets.toString());
        return twoLeftSqBracketsTwoRightSqBrackets;
    }

    private StringBuilder shortcutLinkBase() {
        // Opens the group that the trailing )* in apply closes, adding extraCharPattern as its
        // first alternative only when enabled.
        return new StringBuilder("^(?:" + (options.extraCharsEnabled ? (options.extraCharPattern + "|") : ""));
    }

}
