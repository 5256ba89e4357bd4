package com.zendaren.android

import acquisition.AcquisitionData
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.audio.RecordingState
import app.audio.recorder.AudioAcquisitionData
import app.files3.FileAcquisitionData
import app.media3.hashFile
import app.navigation.ApplicationComponent2
import app.storage2.resolvePath
import backend.BackendStandIn
import com.zendaren.feature.acquisition.audio.service.AudioRecorderService
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.createEmptyComposeRule

/**
 * The evidence fields from the launcher, against the backend and sign-in stand-ins: the seeded flow
 * "Evidence kit" has one group for each media field; each test opens its group from the catalogue,
 * captures through the field and checks what the draft keeps.
 */
@RunWith(RobolectricTestRunner::class)
class CaptureLaunchTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val backend = BackendStandIn()
    private val app = AppDriver(compose)
    private val context = RuntimeEnvironment.getApplication()
    private val paths by lazy { component().pathResolverProvider.get() }

    @Before
    fun setUp() {
        app.startStandIns(backend)
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun component() = (context as ZendaRenApplication).generatedComponent() as ApplicationComponent2

    /** Signs in, opens the flow from the catalogue past the location step and opens [group], which shows [field]. */
    private fun inGroup(group: String, field: String, main: () -> Unit) {
        app.signIn()
        app.launchMain(app.launcher(), "Lakeside Insurance") {
            compose.onNodeWithContentDescription("Certification").performClick()
            app.tap("Evidence kit")
            app.reach("Certify the evidence kit.")
            compose.onAllNodesWithText("Start")[0].performClick()
            app.reach("Allow location")
            app.tap("Not now")
            app.reach("Photo evidence")
            // The groups' list shows the first ones: swipe it up until [group] is there.
            app.settle {
                compose.onAllNodesWithText(group).fetchSemanticsNodes().isNotEmpty() || run {
                    runCatching { compose.onNode(hasScrollAction().and(hasAnyDescendant(hasText(" evidence", substring = true)))).performTouchInput { swipeUp() } }
                    false
                }
            }
            app.tap(group)
            app.reach(field)
            main()
        }
    }

    /** What the flow's draft keeps for [field] of [group], once the group's answer is saved. */
    private fun saved(group: String, field: String): AcquisitionData {
        var data: AcquisitionData? = null
        app.settle { data = draftValue(group, field); data != null }
        return checkNotNull(data) { "nothing saved for $group/$field" }
    }

    private fun draftValue(group: String, field: String) =
        component().draftStoreProvider.get().getDraftsInGroup("tl-evidence-kit").firstNotNullOfOrNull { it.draftFlow.value[group]?.get(field) }

    private fun settleOn(done: () -> Boolean) {
        app.settle(done = done)
        assertTrue(done())
    }

    private fun resumed(): Activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single { it is MainActivity }

    private fun hash(file: File) = runBlocking { context.contentResolver.hashFile(Uri.fromFile(file)) }.toString()

    @Test
    fun audioFieldStartsTheRecorderServiceAndKeepsTheHashedClip() = inGroup("Audio evidence", "Voice note") {
        app.tap("Record")
        val start = shadowOf(context).nextStartedService
        assertEquals("com.zendaren.android.ACTION_START_AUDIO_RECORDING", start.action)
        // Robolectric only records the start: the service runs as the system would run it, injected by the app's component.
        val recorder = component().mediaStoreProvider.get()
        val states = mutableListOf<RecordingState>()
        val watch = CoroutineScope(Dispatchers.Unconfined).launch { recorder.stateEvents.collect { states += it } }
        val controller = Robolectric.buildService(AudioRecorderService::class.java, start).create()
        val service = controller.get()
        service.onStartCommand(start, 0, 1)
        app.settle { RecordingState.Recording in states }
        app.tap("Stop")
        service.onStartCommand(shadowOf(context).nextStartedService, 0, 2)
        app.reach("Delete")
        watch.cancel()
        controller.destroy()
        app.tap("Continue")
        val audio = checkNotNull((saved("audio", "voice") as AudioAcquisitionData).audio)
        val clip = paths.resolvePath(audio).toFile()
        assertEquals(hash(clip), audio.hashCode)
        assertNotNull(audio.acquisitionDateTime)
    }

    @Test
    fun fileFieldImportsTheDocumentFromThePicker() = inGroup("File evidence", "Documents") {
        val lease = File(context.cacheDir, "lease.txt").apply { writeText("lease of flat 4") }
        app.tap("Add a file")
        val activity = resumed()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(lease)))
        app.reach("lease")
        app.tap("Continue")
        val (file, _) = (saved("files", "docs") as FileAcquisitionData).files.single()
        val copy = paths.resolvePath(file).toFile()
        assertEquals("lease of flat 4", copy.readText())
        assertEquals(hash(lease), file.hashCode)
        assertNotNull(file.acquisitionDateTime)
    }

    @Test
    fun screenFieldAsksForTheCaptureAndStartsTheRecorderService() = inGroup("Screen evidence", "Screen recording") {
        app.tap("Start recording")
        // The hint first: the microphone (granted here), then the system's capture prompt.
        app.reach("Before you record")
        compose.onAllNodesWithText("Continue").let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
        val activity = resumed()
        val capture = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.android.systemui/.mediaprojection.permission.MediaProjectionPermissionActivity", capture.intent.component?.flattenToShortString())
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
        val start = shadowOf(context).nextStartedService
        assertEquals("com.zendaren.android.ACTION_START_RECORDING", start.action)
    }
}
