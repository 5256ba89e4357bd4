/*
 * Records a boolean with the composer, then starts a group keyed by the int, and returns the
 * composer's remembered value, in that order.
 */
package app.login2;

import app.util.ComposerImpl;

public final class BooleanIntCaller {
    
    public static Object applyBooleanAndInt(ComposerImpl this_applyBooleanAndInt, boolean userAuthenticated, int attemptCount) {
        this_applyBooleanAndInt.recordChanged(userAuthenticated);
        this_applyBooleanAndInt.startGroup(attemptCount);
        return this_applyBooleanAndInt.rememberedValue();
    }
}
