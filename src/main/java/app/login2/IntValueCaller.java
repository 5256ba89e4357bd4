/*
 * Begins a group, then starts another one keyed by the int, and returns the composer's remembered
 * value.
 */
package app.login2;

import app.util.Composer;

public final class IntValueCaller {
    public static Object applyIntValue(Composer this_applyIntValue, int userAuthenticated) {
        this_applyIntValue.beginGroup();
        this_applyIntValue.startGroup(userAuthenticated);
        return this_applyIntValue.rememberedValue();
    }
}
