/*
 * Context-available callback that calls BaseActivity.inject. It is registered in BaseActivity's
 * constructor, and the injected flag stops a repeat callback from injecting twice.
 */
package app.navigation;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

public final class MainActivityContextListener implements OnContextAvailableListener {
    public final BaseActivity activity;

    public MainActivityContextListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
