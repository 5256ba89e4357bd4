/*
 * Builds a start-anchored regex for a www-style address between angle brackets, captured as group
 * 1, with an optional custom-protocol alternative in the same group.
 */
package markdown.inline;

import java.util.function.Function;
import java.util.regex.Pattern;

public final class WwwAutolinkPatternFunction implements Function<ActionResult.ActionSucceeded, Pattern> {

    public final ActionResult options;

    public WwwAutolinkPatternFunction(ActionResult options) {
        this.options = options;
    }

    @Override
    public Pattern apply(ActionResult.ActionSucceeded variable) {
        StringBuilder builder = new StringBuilder();
        builder.append("^<((?:w");
        builder.append(options.extraChars + "?){3,3}" + "\\.[^<>" + options.excludedChars + "]*");

        fillCustomProtocols(builder);
        builder.append(")>");

        return Pattern.compile(builder.toString());
    }

    private void fillCustomProtocols(StringBuilder warnings) {
        if (options.customPatternsEnabled) {
            String customProtocalsRegExp = options.customProtocolPattern;
            warnings.append("|(?:").append(customProtocalsRegExp).append(")");
        }
    }

}
