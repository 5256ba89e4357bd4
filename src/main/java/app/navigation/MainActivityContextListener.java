package app.navigation;

import contextaware.ContextAvailableListener;
import host.HostActivity;

/**
 * Triggers injection as soon as the activity has a context, before the rest of onCreate runs.
 */
public final class MainActivityContextListener implements ContextAvailableListener {
    public final BaseActivity activity;

    public MainActivityContextListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onContextAvailable(HostActivity hostActivity) {
        this.activity.inject();
    }
}
