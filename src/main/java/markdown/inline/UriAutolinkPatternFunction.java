/*
 * Builds a start-anchored regex for a URI between angle brackets, capturing it as group 1, with an
 * optional custom-protocol alternative inside the same group.
 */
package markdown.inline;

import java.util.function.Function;
import java.util.regex.Pattern;

public final class UriAutolinkPatternFunction implements Function<ActionResult.ActionSucceeded, Pattern> {

    public final ActionResult options;

    public UriAutolinkPatternFunction(ActionResult options) {
        this.options = options;
    }

    @Override
    public Pattern apply(ActionResult.ActionSucceeded variable) {
        StringBuilder builder = new StringBuilder();
        builder.append("^<((?:[a-zA-Z][a-zA-Z0-9");
        builder.append(options.extraChars + ".+-]{1,31}:[^<>" + options.excludedChars + "]*)");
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
