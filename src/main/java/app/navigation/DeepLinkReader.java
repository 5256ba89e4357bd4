/*
 * Reads the Destination parcelable stored under the deep-link key of a bundle.
 */
package app.navigation;

import android.os.Bundle;

import app.account.destination.Destination;

public final class DeepLinkReader {
    public static Object getDeepLinkType(Bundle bundle) {
        return bundle.getParcelable("deeplink-type", Destination.class);
    }
}
