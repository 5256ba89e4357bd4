/*
 * Click handler that records a sync_setting identify event for the Profile screen and then sets
 * the sync flag to true.
 */
package app.backup

import androidx.compose.runtime.MutableState as z0_2
import analytics.Screen

private class SyncSettingClick(
    private val controller: ProfileViewModel,
    private val syncEnabled: z0_2<Boolean>
) : () -> Unit {
    override fun invoke() {
        controller.analytics.identify("sync_setting", Screen.Profile)
        syncEnabled.value = true
    }
}
