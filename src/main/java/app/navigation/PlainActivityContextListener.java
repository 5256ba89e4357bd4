/*
 * Context-available callback that calls PlainActivity.inject. It is registered in PlainActivity's
 * constructor, and the injected2 flag makes later calls no-ops.
 */
package app.navigation;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

public final class PlainActivityContextListener implements OnContextAvailableListener {
    public final PlainActivity activity;

    public PlainActivityContextListener(PlainActivity plainActivity) {
        this.activity = plainActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
