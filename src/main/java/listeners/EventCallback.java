package listeners;

import app.install.InstallStateImpl;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

/**
 * Play's install state listener as LogEventListener implements it: each state Play reports reaches
 * onEvent as the app's own InstallStateImpl value.
 */
public interface EventCallback extends InstallStateUpdatedListener {
    void onEvent(InstallStateImpl installStateImpl);

    @Override
    default void onStateUpdate(InstallState state) {
        onEvent(state instanceof InstallStateImpl ? (InstallStateImpl) state : new InstallStateImpl(state.installStatus(),
                state.bytesDownloaded(), state.totalBytesToDownload(), state.installErrorCode(), state.packageName()));
    }
}
