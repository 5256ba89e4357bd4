/*
 * Rebuilds a BinaryRating from a Bundle whose stored type must equal 3, and also offers two
 * StringBuilder helpers for building message text.
 */
package app.util;

import android.os.Bundle;

import app.checks.Assertions;
import app.media.BinaryRating;
import app.media.Bundleable;
import app.media.Rating;

public final class BundleParserTwo implements Bundleable.Creator {

    public static String appendException(Exception exc, StringBuilder builder) {
        builder.append(exc.toString());
        return builder.toString();
    }

    /**
     * After appending the int and three strings, passes the text to RuntimeErrors.fail; the
     * following throw null means the method cannot return normally even if fail does.
     */
    public static void appendAndThrow(StringBuilder builder, int value, String prefix, String m, String suffix) {
        builder.append(value);
        builder.append(prefix);
        builder.append(m);
        builder.append(suffix);
        RuntimeErrors.fail(builder.toString());
        throw null;
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        Assertions.checkArgument(bundle.getInt(Rating.TYPE_KEY, -1) == 3);
        // The value flag is read only when the rated flag is true; otherwise the no-argument
        // BinaryRating is built.
        return bundle.getBoolean(BinaryRating.RATED_KEY, false) ? new BinaryRating(bundle.getBoolean(BinaryRating.VALUE_KEY, false)) : new BinaryRating();
    }
}
