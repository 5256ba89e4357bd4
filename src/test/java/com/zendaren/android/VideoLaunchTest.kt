package com.zendaren.android

import android.Manifest
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import app.files2.FileData
import app.navigation.ApplicationComponent2
import app.progress.VideoAcquisitionData
import backend.BackendStandIn
import java.io.File
import java.time.Duration
import java.time.ZonedDateTime
import ntp.NTPDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.createEmptyComposeRule

/**
 * The video field's frame step (app.progress VideoTrimScreen and its FrameSelector) from the
 * launcher. No camera gives frames under Robolectric, so the recorded video is put in the draft as
 * the recorder leaves it; the group then opens on the frame step.
 */
@RunWith(RobolectricTestRunner::class)
class VideoLaunchTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val backend = BackendStandIn()
    private val app = AppDriver(compose)
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        app.startStandIns(backend)
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun drafts() = ((context as ZendaRenApplication).generatedComponent() as ApplicationComponent2)
        .draftStoreProvider.get().getDraftsInGroup("tl-evidence-kit")

    private fun frames() = drafts().firstNotNullOfOrNull { it.draftFlow.value["video"]?.get("clip") as? VideoAcquisitionData }?.framesElapsedDuration

    @Test
    fun recordedVideoOpensOnItsFrameStep() {
        app.signIn()
        app.launchMain(app.launcher(), "Lakeside Insurance") {
            compose.onNodeWithContentDescription("Certification").performClick()
            app.tap("Evidence kit")
            app.reach("Certify the evidence kit.")
            compose.onAllNodesWithText("Start")[0].performClick()
            app.reach("Allow location")
            app.tap("Not now")
            app.reach("Photo evidence")
            // The video as the field's recorder keeps it: a file under the app's files and no frames yet.
            val clip = File(context.filesDir, "videos/clip-1.mp4").apply { parentFile?.mkdirs(); writeBytes(ByteArray(16)) }
            val taken = NTPDateTime(ZonedDateTime.now(), null)
            drafts().first().saveFormInput(
                "video", "clip",
                VideoAcquisitionData(FileData("videos/${clip.name}", FileData.RootDirectory.Files, "0", taken), emptyList())
            )
            app.settle {
                compose.onAllNodesWithText("Video evidence").fetchSemanticsNodes().isNotEmpty() || run {
                    runCatching { compose.onNode(hasScrollAction().and(hasAnyDescendant(hasText(" evidence", substring = true)))).performTouchInput { swipeUp() } }
                    false
                }
            }
            app.tap("Video evidence")
            // The group holds an answer already: it opens on its summary, whose pencil opens the
            // field (the summary may be rebuilt as the draft settles: the tap is repeated until it lands).
            val frameStep = "Choose the frames of the video that the report shows."
            app.settle(30) {
                compose.onAllNodesWithText(frameStep).fetchSemanticsNodes().isNotEmpty() || run {
                    runCatching { compose.onAllNodesWithContentDescription("Edit")[0].performClick() }
                    false
                }
            }
            // The frame step in place of the camera: the video's thumbnail and, with no frames yet, the large add button.
            app.reach(frameStep)
            assertEquals(1, compose.onAllNodesWithContentDescription("Play video").fetchSemanticsNodes().size)
            assertEquals(1, compose.onAllNodesWithText("Add frames").fetchSemanticsNodes().size)
            // The picker behind "Add frames" plays the video with a player sampled on every frame:
            // Compose under Robolectric never idles there, so it is not opened here.
            assertEquals(emptyList<Duration>(), frames())
        }
    }
}
