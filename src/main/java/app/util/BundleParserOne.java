/*
 * Rebuilds a ScoreRating from a Bundle whose stored type must equal 2, and also offers a helper
 * that appends an int followed by three strings.
 */
package app.util;

import android.os.Bundle;

import app.checks.Assertions;
import app.media.Bundleable;
import app.media.Rating;
import app.media.ScoreRating;

public final class BundleParserOne implements Bundleable.Creator {

    public static void appendFields(StringBuilder builder, int floatValue, String floatField, String field2, String field3) {
        builder.append(floatValue);
        builder.append(floatField);
        builder.append(field2);
        builder.append(field3);
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        Assertions.checkArgument(bundle.getInt(Rating.TYPE_KEY, -1) == 2);
        int int_bin = bundle.getInt(ScoreRating.MAX_KEY, 5);
        float float_bin = bundle.getFloat(ScoreRating.VALUE_KEY, -1.0f);
        // When the value is missing or stored as -1.0f, only the max is used; the max defaults to
        // 5. For example, max 10 with value 7.5 takes the two-argument form.
        return float_bin == -1.0f ? new ScoreRating(int_bin) : new ScoreRating(float_bin, int_bin);
    }
}
