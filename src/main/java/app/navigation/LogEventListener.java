/*
 * Install-state callback that pushes each new state into the main activity's state flow and then
 * logs the state's text.
 */
package app.navigation;

import app.install.InstallStateImpl;
import com.zendaren.android.MainActivity;
import flows.MutableStateFlow2;
import listeners.EventCallback;
import logging.Logger2;

public final class LogEventListener implements EventCallback {
    public final MainActivity activity;

    public LogEventListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onEvent(InstallStateImpl installStateImpl) {
        int code = MainActivity.defaultCode;
        MutableStateFlow2 installStateSource = this.activity.installStateSource;
        // The flow is updated first, so collectors get the new state before the log call runs.
        installStateSource.updateState(null, installStateImpl);
        Logger2.LoggerHelpers.debugWithThrowable(Logger2.TAG, installStateImpl.toString(), null, 6);
    }
}
