/*
 * Builds a start-anchored regex for an email address between angle brackets, capturing the text
 * inside as group 1, with an optional custom-protocol alternative; only the options shape the
 * pattern.
 */
package markdown.inline;

import java.util.function.Function;
import java.util.regex.Pattern;

public final class EmailAutolinkPatternFunction implements Function<ActionResult.ActionSucceeded, Pattern> {

    public final ActionResult options;

    public EmailAutolinkPatternFunction(ActionResult options) {
        this.options = options;
    }

    @Override
    public Pattern apply(ActionResult.ActionSucceeded variable) {
        StringBuilder builder = new StringBuilder();
        builder.append("^<((?:[a-zA-Z0-9");
        String extraChars = options.extraChars;
        // local part, then a hostname of labels of up to 63 characters
        builder.append(extraChars).append(".!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9").append(extraChars).append("](?:[a-zA-Z0-9");
        builder.append(extraChars).append("-]{0,61}[a-zA-Z0-9").append(extraChars).append("])?(?:\\.[a-zA-Z0-9");
        builder.append(extraChars).append("](?:[a-zA-Z0-9").append(extraChars).append("-]{0,61}[a-zA-Z0-9");
        builder.append(extraChars).append("])?)*)");
        // The custom alternative is appended after the address group closes but before group 1
        // closes, so either branch is captured as group 1.
        fillCustomProtocols(builder);
        builder.append(")>");
        Pattern matchN = Pattern.compile(builder.toString());
        return matchN;
    }

    private void fillCustomProtocols(StringBuilder warnings) {
        if (options.customPatternsEnabled) {
            String customProtocalsRegExp = options.customProtocolPattern;
            warnings.append("|(?:").append(customProtocalsRegExp).append(")");
        }
    }

}
