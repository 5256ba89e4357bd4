package com.zendaren.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.config.table.ConfigOptionsTable
import app.navigation.ApplicationComponent2
import app.net.result.HttpExchange
import backend.BackendStandIn
import com.zendaren.android.navigation.init.InitActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The profile tab from the launcher, against the backend and sign-in stand-ins: the hub, the account,
 * the settings, the data controller, the app backup, the cloud backup's periodic sync and contact support.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileLaunchTest {
    @get:Rule
    val app = AppDriver(signedIn = true)
    private val compose = app.compose
    private val context get() = RuntimeEnvironment.getApplication()

    /** Signs in as Anna, launches the app in her personal workspace and opens the Profile tab. */
    private fun onProfile(steps: () -> Unit) {
        app.launchMain(app.launcher(), "My workspace") {
            compose.onNode(app.tab("Profile")).performClick()
            app.reach("Anna Rossi")
            steps()
        }
    }

    /** The hub's status row leads to the settings. */
    private fun openSettings() {
        app.tap("Cloud backup on")
        app.reach("Data controller")
    }

    /** The last node showing [text]: the launcher's workspace choice stays behind MainActivity in the tree. */
    private fun last(text: String) = compose.onAllNodesWithText(text).let { it[it.fetchSemanticsNodes().size - 1] }

    private fun mainActivity(): Activity =
        ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single { it is MainActivity }

    private fun component() = (context as ZendaRenApplication).generatedComponent() as ApplicationComponent2

    @Test
    fun profileHubShowsTheUserTheirWorkspacesAndCredits() {
        onProfile {
            app.reach("Cloud backup on")
            app.reach("Workspaces")
            app.reach("Restore backup")
            // Left idle past the data flows' 20 seconds, the screens keep their data: the hub, and the launcher's
            // workspace list behind MainActivity.
            app.pass(25)
            assertEquals(0, compose.onAllNodesWithText("Something went wrong").fetchSemanticsNodes().size)
            app.reach("Lakeside Insurance")
            app.reach("Anna Rossi")
        }
    }

    /**
     * Cloud backup: while the user is opted in (the default) the app keeps the periodic cloud sync scheduled;
     * opting out (the hub dialog's button: the setting off, the upload work cancelled) drops it, and opting in
     * again schedules it anew.
     */
    @Test
    fun optingInToCloudBackupSchedulesThePeriodicSync() {
        onProfile {
            val workManager = WorkManager.getInstance(context)
            fun scheduled() = workManager.getWorkInfosForUniqueWork("cloud_sync").get().filter { it.state == WorkInfo.State.ENQUEUED }
            app.settle { scheduled().isNotEmpty() }
            val settings = component().interactionSettingsProvider.get()
            settings.cloudSyncOptIn = false
            workManager.cancelAllWorkByTag("upload").result.get()
            assertEquals(emptyList<WorkInfo>(), scheduled())
            settings.cloudSyncOptIn = true
            app.settle { scheduled().isNotEmpty() }
            assertEquals(1, scheduled().size)
        }
    }

    @Test
    fun accountSavesANewNameAndSignOutGoesBackToTheLauncher() {
        onProfile {
            openSettings()
            app.tap("Check for updates")
            app.reach("Sign-in methods")
            val lastName = compose.onAllNodes(hasSetTextAction())[1]
            lastName.performTextClearance()
            lastName.performTextInput("Bianchi")
            app.tap("Save")
            val api = component().obbeVioApiProvider.get()
            app.settle { (runBlocking { api.getMe() } as? HttpExchange.DataExchange)?.data?.lastName == "Bianchi" }
            assertEquals("Bianchi", (runBlocking { api.getMe() } as HttpExchange.DataExchange).data.lastName)
            last("Sign out").performScrollTo().performClick()
            assertEquals(InitActivity::class.java.name, app.startedActivity().component?.className)
        }
    }

    @Test
    fun settingsStoreTheBiometricLockAndRemoveAccountAndResetAppOpenTheirPages() {
        onProfile {
            openSettings()
            app.tap("Enable biometric lock")
            app.settle { ConfigOptionsTable(context).getBoolean2("ENABLE_BIOMETRICS", false) }
            assertTrue(ConfigOptionsTable(context).getBoolean2("ENABLE_BIOMETRICS", false))
            last("Remove account").performScrollTo().performClick()
            // The button opens the terms page (AppUrls.tos) in a custom tab.
            assertEquals("https://vendor.example/mobile_app/it/terms.html", app.startedActivity().data.toString())
            // Reset app opens the privacy page (AppUrls.privacyPolicy): no code of the app clears its data.
            last("Reset app").performScrollTo().performClick()
            assertEquals("https://vendor.example/mobile_app/it/privacy.html", app.startedActivity().data.toString())
        }
    }

    @Test
    fun dataControllerIsSavedAndReadBack() {
        onProfile {
            openSettings()
            app.tap("Data controller")
            app.tap("Company")
            listOf("Rossi Srl", "IT123", "Via Roma 1", "info@rossi.example", "+39 02 123")
                .forEachIndexed { i, text -> compose.onAllNodes(hasSetTextAction())[i].performTextInput(text) }
            last("Save").performScrollTo().performClick()
            val api = component().obbeVioApiProvider.get()
            app.settle { "Rossi Srl" in (runBlocking { api.getMe() } as? HttpExchange.DataExchange)?.data?.dataController.toString() }
            app.reach("Check for updates")
            app.tap("Data controller")
            app.reach("Rossi Srl")
        }
    }

    @Test
    fun backupIsExportedAndImportedAndAnUnreadableFileIsReported() {
        onProfile {
            last("Export").performScrollTo().performClick()
            val chooser = app.startedActivity()
            val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("application/json", share.type)
            val exported = context.cacheDir.listFiles()!!.single { it.name.startsWith("Backup_") }
            last("Restore backup").performScrollTo().performClick()
            val activity = mainActivity()
            val pick = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(exported)))
            app.reach("Personal")
            app.reach("Nothing to import")
            // The backup section's Clear drops the results; its Import picks a file as the chip does.
            last("Clear").performScrollTo().performClick()
            app.settle { compose.onAllNodesWithText("Nothing to import").fetchSemanticsNodes().isEmpty() }
            assertEquals(0, compose.onAllNodesWithText("Nothing to import").fetchSemanticsNodes().size)
            val unreadable = File(context.cacheDir, "notes.txt").apply { writeText("not a backup") }
            last("Import").performScrollTo().performClick()
            val pickAgain = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(pickAgain.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(unreadable)))
            app.reach("Invalid backup file content")
        }
    }

    /** The paywall's contact button opens the contact form when the app's settings name no business contact page. */
    @Test
    fun contactSupportMessageReachesTheBackend() {
        onProfile {
            app.tap("Get credits")
            app.tap("Buy credits")
            app.reach("Buy")
            compose.onAllNodes(hasScrollAction()).let { it[it.fetchSemanticsNodes().size - 1] }.performScrollToNode(hasText("Contact us"))
            app.tap("Contact us")
            app.reach("Your message")
            compose.onNode(hasSetTextAction()).performTextInput("The export does not start")
            app.tap("Send")
            val messages = BackendStandIn::class.java.getDeclaredField("supportMessages").apply { isAccessible = true }
            app.settle { (messages.get(app.backend) as List<*>).isNotEmpty() }
            assertEquals(listOf("AnnaR0ssiXq7pL2mN9rT4vB8kD1a: The export does not start"), messages.get(app.backend))
        }
    }
}
