package app.debug2

import androidx.lifecycle.ViewModel
import app.appcheck.Flags
import auth.AuthModuleProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import debug.DebugPlugin
import javax.inject.Inject

/**
 * View model behind [DebugBadge]; refuses to be created in flavors that must not show the badge.
 */
@HiltViewModel
class DebugBadgeState @Inject constructor(
    val debugTools: DebugPlugin
) : ViewModel() {

    init {
        // Inverse of the condition in DebugBadge. Creating this view model where the badge must
        // not show fails immediately.
        if (!AuthModuleProvider.isEnabled() && Flags.ENABLED) {
            throw IllegalStateException("This flavor of app should not have the DebugBadge!")
        }
    }
}
