package com.zendaren.android

import acquisition.AcquisitionData
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.camera.core.ImageCapture
import androidx.camera.video.VideoCapture
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.acquisition.text.TextAcquisitionData
import app.aianalysis.ImageAiAnalysisAcquisitionData
import app.audio.RecordingState
import app.audio.recorder.AudioAcquisitionData
import app.files3.FileAcquisitionData
import app.formscreen.ImageAcquisitionData
import app.media3.hashFile
import app.navigation.ApplicationComponent2
import app.progress.VideoAcquisitionData
import app.storage2.resolvePath
import app.files2.FileData
import com.zendaren.feature.acquisition.audio.service.AudioRecorderService
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The evidence fields from the launcher, against the backend and sign-in stand-ins and the camera device's stand-in
 * (CameraDeviceShadow.kt): the seeded flow "Evidence kit" has one group for each media field; each test opens its
 * group from the catalogue, captures through the field and checks what the draft keeps.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [CameraProviderShadow::class, ImageCaptureShadow::class, BarcodeScanningShadow::class, PendingRecordingShadow::class,
        Camera2CameraInfoShadow::class, RecorderShadow::class, ClipMetadataShadow::class],
    instrumentedPackages = ["androidx.camera.core", "androidx.camera.camera2", "androidx.camera.lifecycle", "com.google.mlkit.vision.barcode", "androidx.camera.video"],
)
class CaptureLaunchTest {
    @get:Rule
    val app = AppDriver(signedIn = true)
    private val compose = app.compose
    private val context = RuntimeEnvironment.getApplication()
    private val paths by lazy { component().pathResolverProvider.get() }

    @Before
    fun setUp() {
        CameraDevice.bound = emptyList()
        CameraDevice.pictures = 0
        CameraDevice.code = null
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    private fun component() = (context as ZendaRenApplication).generatedComponent() as ApplicationComponent2

    /** Opens the flow from the catalogue past the location step and opens [group], which shows [field]. */
    private fun inGroup(group: String, field: String, main: () -> Unit) = app.launchMain(app.launcher(), "Lakeside Insurance") {
        app.startFlow("Evidence kit", "Photo evidence")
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

    /** What the flow's draft keeps for [field] of [group], once [done] holds for it. */
    private fun saved(group: String, field: String, done: (AcquisitionData) -> Boolean = { true }): AcquisitionData {
        var data: AcquisitionData? = null
        app.settle { data = draftValue(group, field); data?.let(done) == true }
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

    /**
     * Presses the camera's shutter (the round button beside the switch-camera one; the flash button shows only with a
     * flash unit) and confirms the photo's preview.
     */
    private fun takePhoto() {
        settleOn { CameraDevice.bound.any { it is ImageCapture } }
        compose.onNode(hasClickAction().and(hasAnySibling(hasContentDescription("Switch camera")))).performClick()
        settleOn { compose.onAllNodesWithContentDescription("Photo preview").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Confirm").performClick()
    }

    /** The file that [data] names, checked: its hash is [data]'s and [data] has its time. */
    private fun kept(data: FileData): File = paths.resolvePath(data).toFile().also {
        assertEquals(hash(it), data.hashCode)
        assertNotNull(data.acquisitionDateTime)
    }

    @Test
    fun photoFieldTakesThePictureAndKeepsItHashed() = inGroup("Photo evidence", "Damage photos") {
        app.tap("Take a photo")
        takePhoto()
        app.reach("Take another photo")
        app.tap("Continue")
        val (photo, _) = (saved("photo", "photos") { (it as ImageAcquisitionData).images.isNotEmpty() } as ImageAcquisitionData).images.single()
        assertTrue(kept(photo).length() > 0)
        assertEquals(1, CameraDevice.pictures)
    }

    @Test
    fun aiCheckFieldAnalysesThePhotoAndKeepsIt() = inGroup("AI checked evidence", "Meter photo check") {
        app.reach("Take a photo to analyse it")
        app.tap("Next")
        takePhoto()
        // While the photo is analysed the flow's stepper and actions are hidden; they come back with the kept photo.
        app.reach("The photo will be analysed")
        app.tap("Continue")
        // The photo goes up to the backend stand-in, which analyses it with no findings; the polled result keeps the photo.
        val photo = checkNotNull((saved("aicheck", "check") { (it as ImageAiAnalysisAcquisitionData).image != null } as ImageAiAnalysisAcquisitionData).image)
        kept(photo)
    }

    @Test
    fun barcodeFieldKeepsTheCodeTheScannerSees() = inGroup("Barcode evidence", "Meter code") {
        CameraDevice.code = "MTR-0042"
        app.tap("Scan")
        // The scanner's sheet binds the camera; its first frame shows the code and the sheet closes.
        app.reach("MTR-0042")
        app.tap("Continue")
        assertEquals("MTR-0042", (saved("barcode", "code") as TextAcquisitionData).text)
    }

    @Test
    fun videoFieldRecordsAndKeepsTheHashedClipWithItsFrames() = inGroup("Video evidence", "Walkthrough video") {
        app.tap("Record a video")
        // The camera binds the back lens's best quality; the record button sits below the preview, past the bottom of
        // Robolectric's small screen: its click action is called.
        settleOn { CameraDevice.bound.any { it is VideoCapture<*> } }
        compose.onNodeWithContentDescription("Start recording").performSemanticsAction(SemanticsActions.OnClick)
        // The clip ends at once and plays for review. The review's player samples its position on every frame, so Compose
        // never idles while it shows: its frames are stepped by hand until the clip is confirmed and the dialog closes.
        compose.mainClock.autoAdvance = false
        val confirm = { compose.onAllNodesWithContentDescription("Confirm").fetchSemanticsNodes().isNotEmpty() }
        settleOn { compose.mainClock.advanceTimeByFrame(); confirm() }
        compose.onNodeWithContentDescription("Confirm").performSemanticsAction(SemanticsActions.OnClick)
        settleOn { compose.mainClock.advanceTimeByFrame(); !confirm() }
        compose.mainClock.autoAdvance = true
        // Confirmed, the field shows the clip's frames.
        app.reach("The report shows these frames of the video.")
        app.tap("Continue")
        val data = saved("video", "clip") { (it as VideoAcquisitionData).video != null } as VideoAcquisitionData
        kept(checkNotNull(data.video))
        // The clip's first, middle and last frames, from its length.
        assertEquals(listOf(0L, CameraDevice.CLIP_MILLIS / 2, CameraDevice.CLIP_MILLIS - 1), data.framesElapsedDuration.map { it.toMillis() })
    }

    @Test
    fun refusedCameraLeavesTheRationaleThenSendsToTheAppsSettings() = inGroup("Photo evidence", "Damage photos") {
        shadowOf(context).denyPermissions(Manifest.permission.CAMERA)
        app.tap("Take a photo")
        app.reach("Camera access")
        app.tap("OK")
        // The system asks; the user refuses (and Robolectric shows no rationale: a lasting refusal).
        val activity = resumed()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        app.reach("Camera access")
        app.tap("OK")
        val settings = shadowOf(context).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${context.packageName}", settings.dataString)
        assertTrue(CameraDevice.bound.isEmpty())
        assertNull(draftValue("photo", "photos"))
    }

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
        kept(checkNotNull((saved("audio", "voice") as AudioAcquisitionData).audio))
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
