package com.zendaren.android

import acquisition.AcquisitionData
import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.provider.Settings
import android.net.Uri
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
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.acquisition.text.TextAcquisitionData
import app.aianalysis.ImageAiAnalysisAcquisitionData
import app.formscreen.ImageAcquisitionData
import app.media3.hashFile
import app.progress.VideoAcquisitionData
import app.navigation.ApplicationComponent2
import app.storage2.resolvePath
import backend.BackendStandIn
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.createEmptyComposeRule

/**
 * The camera fields from the launcher, against the backend and sign-in stand-ins and the camera
 * device's stand-in (CameraDeviceShadow.kt): each test opens its group of the seeded flow "Evidence
 * kit" from the catalogue, takes what the camera gives through the field and checks what the draft keeps.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [CameraProviderShadow::class, ImageCaptureShadow::class, BarcodeScanningShadow::class, PendingRecordingShadow::class],
    instrumentedPackages = ["androidx.camera.core", "androidx.camera.lifecycle", "com.google.mlkit.vision.barcode", "androidx.camera.video"],
)
class CameraLaunchTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val backend = BackendStandIn()
    private val app = AppDriver(compose)
    private val context = RuntimeEnvironment.getApplication()
    private val paths by lazy { component().pathResolverProvider.get() }

    @Before
    fun setUp() {
        app.startStandIns(backend)
        CameraDevice.bound = emptyList()
        CameraDevice.pictures = 0
        CameraDevice.code = null
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    private fun resumed(): Activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single { it is MainActivity }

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

    private fun hash(file: File) = runBlocking { context.contentResolver.hashFile(Uri.fromFile(file)) }.toString()

    /** Presses the camera's shutter: the round button beside the switch-camera one (the flash button shows only with a flash unit). */
    private fun shutter() {
        settleOn { CameraDevice.bound.any { it is ImageCapture } }
        compose.onNode(hasClickAction().and(hasAnySibling(hasContentDescription("Switch camera")))).performClick()
    }

    @Test
    fun photoFieldTakesThePictureAndKeepsItHashed() = inGroup("Photo evidence", "Damage photos") {
        app.tap("Take a photo")
        shutter()
        settleOn { compose.onAllNodesWithContentDescription("Photo preview").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Confirm").performClick()
        app.reach("Take another photo")
        app.tap("Continue")
        val (photo, _) = (saved("photo", "photos") { (it as ImageAcquisitionData).images.isNotEmpty() } as ImageAcquisitionData).images.single()
        val file = paths.resolvePath(photo).toFile()
        assertTrue(file.length() > 0)
        assertEquals(hash(file), photo.hashCode)
        assertNotNull(photo.acquisitionDateTime)
        assertEquals(1, CameraDevice.pictures)
    }

    @Test
    fun aiCheckFieldAnalysesThePhotoAndKeepsIt() = inGroup("AI checked evidence", "Meter photo check") {
        app.reach("Take a photo to analyse it")
        app.tap("Next")
        shutter()
        settleOn { compose.onAllNodesWithContentDescription("Photo preview").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Confirm").performClick()
        // While the photo is analysed the flow's stepper and actions are hidden; they come back with the kept photo.
        app.reach("The photo will be analysed")
        app.tap("Continue")
        // The photo goes up to the backend stand-in, which analyses it with no findings; the polled result keeps the photo.
        val photo = checkNotNull((saved("aicheck", "check") { (it as ImageAiAnalysisAcquisitionData).image != null } as ImageAiAnalysisAcquisitionData).image)
        val file = paths.resolvePath(photo).toFile()
        assertEquals(hash(file), photo.hashCode)
        assertNotNull(photo.acquisitionDateTime)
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
        settleOn { CameraDevice.bound.any { it is VideoCapture<*> } }
        // The button sits below the preview, past the bottom of Robolectric's small screen: its click action is called.
        compose.onNodeWithText("Record").performSemanticsAction(SemanticsActions.OnClick)
        // The clip ends at once: the field shows its frames.
        app.reach("The report shows these frames of the video.")
        app.tap("Continue")
        val data = saved("video", "clip") { (it as VideoAcquisitionData).video != null } as VideoAcquisitionData
        val video = checkNotNull(data.video)
        val clip = paths.resolvePath(video).toFile()
        assertEquals(hash(clip), video.hashCode)
        assertNotNull(video.acquisitionDateTime)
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
}
