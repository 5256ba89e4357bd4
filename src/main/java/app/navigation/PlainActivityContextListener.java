package app.navigation;

import contextaware.ContextAvailableListener;
import host.HostActivity;

/**
 * Runs main-activity injection when the context becomes available, before onCreate continues.
 */
public final class PlainActivityContextListener implements ContextAvailableListener {
    public final PlainActivity activity;

    public PlainActivityContextListener(PlainActivity plainActivity) {
        this.activity = plainActivity;
    }

    @Override
    public final void onContextAvailable(HostActivity hostActivity) {
        this.activity.inject();
    }
}
