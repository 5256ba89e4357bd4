package app

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.zendaren.android.MainActivity

/**
 * Hands each state of a flexible in-app update to the activity, whose scaffold shows it in a
 * snackbar.
 */
class InAppUpdateInstallListener(private val activity: MainActivity) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        activity.installStateSource.value = state
    }
}
