/*
 * Builds an ApiException whose Status carries an install error code and a message formatted from
 * it. The message adds a name and a reference link only when both lookup tables know the code.
 */
package app.install;

import app.installcodes.InstallErrorCodes;
import app.strings.StringConcat;

import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Locale;

public final class InstallException extends com.google.android.gms.common.api.ApiException {
    /**
     * Zero is rejected only after super has built the Status, because the super call has to come
     * first.
     */
    public InstallException(int i10) {
        super(new Status(i10, buildMessage(i10), null, null));
        if (i10 == 0) {
            throw new IllegalArgumentException("errorCode should not be 0.");
        }
    }

    private static String buildMessage(int i10) {
        Locale locale = Locale.getDefault();
        HashMap hashMap = InstallErrorCodes.errorNames;
        Integer valueOf = Integer.valueOf(i10);
        HashMap hashMap2;
        String details;
        // Both the name and the anchor must be present. If either is missing, details stays empty,
        // so code 5 with no entries gives "Install Error(5): ".
        if (hashMap.containsKey(valueOf) && (hashMap2 = InstallErrorCodes.errorAnchors).containsKey(valueOf)) {
            details = StringConcat.concat((String) hashMap.get(valueOf),
                    " (https://developer.android.com/reference/com/google/android/play/core/install/model/InstallErrorCode#",
                    (String) hashMap2.get(valueOf), ")");
        } else {
            details = "";
        }
        return String.format(locale, "Install Error(%d): %s", Integer.valueOf(i10), details);
    }
}
