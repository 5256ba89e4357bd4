/*
 * Drives the settings content with a real view model behind its option toggle, against
 * ProfileStandIn. The test clicks the biometric switch and waits until ENABLE_BIOMETRICS reads
 * true from ConfigOptionsTable. Then it clicks the data controller entry and expects the callback
 * given for it to have run.
 */
package debug.menu

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.banner.AppConfigRepository
import app.biometric.BiometricPromptCompat
import app.build.BuildType
import app.build.Flavor
import app.config.remote.RemoteConfigRepository
import app.config.table.ConfigOptionsTable
import app.debug.DebugOptions
import app.workspace2.WorkspaceRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.StandInScreenTest

/** App settings: the biometric lock switched on through the view model, the data controller opened. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : StandInScreenTest() {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun biometricLockIsStoredAndDataControllerOpens() {
        // An official, non-debug build, shared by BiometricPromptCompat and the view model.
        val build = BuildType(Flavor.OFFICIAL, debug = false)
        val workspaces = WorkspaceRepository(context, standIn.api, Json.Default, standIn.authRepository)
        val viewModel = SettingsViewModel(
            "1.0", 1, AppConfigRepository(Json.Default, RemoteConfigRepository(FirebaseRemoteConfig.getInstance())), workspaces,
            BiometricPromptCompat(context, DebugOptions(context), ConfigOptionsTable(context), build, "Unlock", "Cancel"), build,
        )
        var dataController = false
        compose.setContent {
            // The state starts with biometrics off and the data controller entry shown. The
            // toggle's click reaches the view model through OptionToggleReference, not through
            // this state.
            SettingsContent(
                SettingsViewState("1.0", 1, showGdprDataController = true, biometricsEnabled = false),
                {}, { dataController = true }, {}, {}, {}, {}, false, OptionToggleReference(viewModel),
            )
        }
        compose.onNodeWithText("Enable biometric lock").performClick()
        // takeIf turns a stored false into null, so the block gives true only once the option has
        // been written as true. The test expects awaitMain to hand back that true.
        assertEquals(true, standIn.awaitMain { ConfigOptionsTable(context).getBoolean2("ENABLE_BIOMETRICS", false).takeIf { it } })
        compose.onNodeWithText("Data controller").performClick()
        assertEquals(true, dataController)
    }
}
