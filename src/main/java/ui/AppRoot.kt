package ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import app.compose.AppUpdateState
import app.compose.InAppUpdateSheet
import app.tabs.CustomTabsSettings
import app.tabs.CustomTabsSettingsProvider.LocalCustomTabsSettings
import com.zendaren.android.MainActivity

/**
 * MainActivity's content: the scaffold with the bottom bar and the main graph, shown once
 * [unlocked] is true (at once, or after the biometric prompt). [route] is the deep link's route,
 * opened from the start destination; the browser tabs take their colours from [webPageLauncher].
 */
@Composable
fun AppRoot(
    activity: MainActivity,
    isUsbConnected: State<Boolean>,
    webPageLauncher: CustomTabsSettings,
    unlocked: State<Boolean>,
    route: String?,
    installState: State<AppUpdateState>
) {
    CompositionLocalProvider(LocalCustomTabsSettings provides webPageLauncher) {
        if (unlocked.value) {
            InAppUpdateSheet(route, installState.value, null) { activity.finish() }
        }
    }
}
