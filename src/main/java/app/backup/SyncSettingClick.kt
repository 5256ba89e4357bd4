package app.backup

import Q0.z0_2
import analytics.Screen

private class SyncSettingClick(
    private val controller: ProfileViewModel,
    private val syncEnabled: z0_2<Boolean>
) : () -> Unit {
    override fun invoke() {
        controller.analytics.logClick("sync_setting", Screen.Profile)
        // Only ever sets true; setting it back to false happens elsewhere.
        syncEnabled.value = true
    }
}
