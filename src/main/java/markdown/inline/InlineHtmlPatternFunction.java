/*
 * Builds the same start-anchored run of alternatives as EmailPatternFunction, except that
 * parentheses are always the literal \( and \) alternatives whatever useAltPatterns says.
 */
package markdown.inline;

import java.util.function.Function;
import java.util.regex.Pattern;

public final class InlineHtmlPatternFunction implements Function<ActionResult.ActionSucceeded, Pattern> {

    public final ActionResult options;

    public InlineHtmlPatternFunction(ActionResult options) {
        this.options = options;
    }

    @Override
    public Pattern apply(ActionResult.ActionSucceeded variable) {
        StringBuilder fewRightSqBrackets = shortcutLinkBase();
        // With useAltPatterns on and extra chars off the result is ^(?:(?:A)|E|\\|\(|\))* for
        // altRegularCharPattern A and escapedCharPattern E.
        fewRightSqBrackets.append(
            (options.useAltPatterns ? ("(?:" + options.altRegularCharPattern + ")|") : (options.regularCharPattern + "|")) +
                options.escapedCharPattern + "|\\\\|\\(" + "|\\))*"
        );
        Pattern twoLeftSqBracketsTwoRightSqBrackets = Pattern.compile(fewRightSqBrackets.toString());
        return twoLeftSqBracketsTwoRightSqBrackets;
    }

    private StringBuilder shortcutLinkBase() {
        return new StringBuilder("^(?:" + (options.extraCharsEnabled ? (options.extraCharPattern + "|") : ""));
    }

}
