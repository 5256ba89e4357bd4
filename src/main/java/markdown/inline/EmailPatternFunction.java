/*
 * Builds the same start-anchored run of alternatives as AutolinkPatternFunction, but
 * useAltPatterns switches both the regular-character and the parentheses fragments to their
 * alternates.
 */
package markdown.inline;

import java.util.function.Function;
import java.util.regex.Pattern;

public final class EmailPatternFunction implements Function<ActionResult.ActionSucceeded, Pattern> {

    public final ActionResult options;

    public EmailPatternFunction(ActionResult options) {
        this.options = options;
    }

    @Override
    public Pattern apply(ActionResult.ActionSucceeded variable) {
        StringBuilder fewRightSqBrackets = shortcutLinkBase();
        // Only the alternate character pattern is wrapped in (?:...); the parens fragment is
        // spliced raw either way, giving ^(?:(?:A)|E|\\|P)* for alternates A and P when extra
        // chars are off.
        fewRightSqBrackets.append(
            (options.useAltPatterns ? ("(?:" + options.altRegularCharPattern + ")|") : (options.regularCharPattern + "|")) +
                options.escapedCharPattern + "|\\\\|" + (options.useAltPatterns ? options.altParensPattern : options.parensPattern) +
                ")*"
        );
        Pattern twoLeftSqBracketsTwoRightSqBrackets = Pattern.compile(fewRightSqBrackets.toString());
        return twoLeftSqBracketsTwoRightSqBrackets;
    }

    private StringBuilder shortcutLinkBase() {
        return new StringBuilder("^(?:" + (options.extraCharsEnabled ? (options.extraCharPattern + "|") : ""));
    }

}
