/*
 * Builds a start-anchored, case-insensitive pattern for one HTML construct: open or close tag,
 * comment, processing instruction, declaration, CDATA section, or configured bare custom tags.
 */
package markdown.inline;

import java.util.function.Function;
import java.util.regex.Pattern;

public final class HtmlTagPatternFunction implements Function<ActionResult.ActionSucceeded, Pattern> {

    public final ActionResult options;

    public HtmlTagPatternFunction(ActionResult options) {
        this.options = options;
    }

    @Override
    public Pattern apply(ActionResult.ActionSucceeded variable) {
        StringBuilder builder = new StringBuilder();
        builder.append("^(?:");
        builder.append(options.openTagPattern).append("|").append(options.closeTagPattern);
        // A comment body may not begin with > or ->, so <!--> and <!---> fail here, while the
        // empty <!----> has its own branch.
        builder.append("|<!---->|<!--(?:-?[^>-])(?:-?[^-])*-->");
        // The lazy .*? does not cross line breaks, whereas the CDATA branch uses [\s\S] and does.
        builder.append("|[<][?].*?[?][>]");
        builder.append("|").append(options.declarationPattern);
        builder.append("|<!\\[CDATA\\[[\\s\\S]*?\\]\\]>");
        String customTagRegExp;
        if (options.customPatternsEnabled) {
            String customTags = options.customTagPattern;
            // Custom tags match only without attributes; pattern x|y adds |<(?:x|y)>|</(?:x|y)>,
            // and <X> matches too because of CASE_INSENSITIVE.
            customTagRegExp = "|<(?:" + customTags + ")>" + "|</(?:" + customTags + ")>";
        } else {
            customTagRegExp = "";
        }
        builder.append(customTagRegExp);
        builder.append(")");

        return Pattern.compile(builder.toString(), Pattern.CASE_INSENSITIVE);
    }

}
