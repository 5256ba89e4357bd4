/*
 * Tests whether a whole character sequence matches the pattern text held by an IconButtonLambda,
 * reusing compiled patterns from its own cache.
 */
package app.regex;

import app.descriptors.IconButtonLambda;

import java.util.regex.Matcher;

public final class PatternMatcher {

    public final PatternCache patternCache = new PatternCache();

    public final boolean matches(CharSequence item, IconButtonLambda this_created) {
        String matches = this_created.pattern;
        // An empty pattern always yields false, even for empty input.
        if (!(matches.length() != 0)) {
            return false;
        }
        Matcher matcher = patternCache.getPattern(matches).matcher(item);
        // lookingAt only tests a prefix, and matches then requires the whole input, so the result
        // always equals that of matches.
        if (!matcher.lookingAt()) {
            return false;
        }
        if (matcher.matches()) {
            return true;
        }
        return false;
    }
}
