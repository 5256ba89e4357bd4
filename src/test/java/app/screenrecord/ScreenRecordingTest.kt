/*
 * Covers two paths of the screen-recording field. In the first, a view model wired to a
 * SessionState collects its UI states while the capture service's handler pushes capture states
 * into the same session; a finished clip whose frames never show the code ends in
 * InvalidCodeState. In the second, importRecording is called directly with a finished state and
 * must move the clip under the draft directory, together with its hash and the code shown.
 */
package app.screenrecord

import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.capture.CaptureState
import app.capture.SessionState
import app.codes.CodeServiceHolder
import app.display.ScreenDisplayCode
import app.media3.MediaFileMetadata
import app.media3.hashFile
import app.schema.metadata.DirectoryResolver
import app.storage2.ContextPathResolver
import app.storage2.resolvePath
import com.zendaren.feature.acquisition.obbevio.flow.screen_capture.service.ScreenCaptureService
import fenlelia.NoOpFlowHandler
import java.io.File
import java.nio.file.Paths
import kotlin.io.path.exists
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logging.Logger2
import ntp.NtpTimeProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import qrcode.QrCodeVectors
import qrstyle.QrStyle

/** The screen-recording field: the capture service's states on the screen, and a finished clip stored. */
@RunWith(RobolectricTestRunner::class)
class ScreenRecordingTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    /**
     * One clock serves the session, the view model and the clip metadata.
     */
    private val clock = NtpTimeProvider(context, Logger2)

    /**
     * Idles the main looper after each test, so work still posted to it runs before the next test
     * starts.
     */
    @After
    fun tearDown() = ShadowLooper.idleMainLooper()

    /**
     * Tries up to 100 times with 50 ms sleeps, about 5 seconds in all; what is only evaluated to
     * build the failure message.
     */
    private fun await(what: () -> String, done: () -> Boolean) {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("not reached: ${what()}")
    }

    @Test
    fun theServiceStatesReachTheScreenAndAClipWithoutTheShownCodeIsRefused() {
        val session = SessionState(clock, context.contentResolver)
        val vm = ScreenRecordViewModel(session, CodeServiceHolder(), clock)
        val states = mutableListOf<ScreenRecordUiState>()
        vm.viewModelScope.launch { vm.uiState.collect { states += it } }
        // The test waits until the code exists and the session's event channel has a subscriber
        // before driving the service, so its states are not sent while nothing collects them.
        await({ "code ${vm.recordingState.value}" }) { vm.recordingState.value != null && session.eventChannel.subscriptionCount.value > 0 }
        // The code to show on screen while recording: six digits and their QR image.
        assertTrue(vm.recordingState.value!!.code.matches(Regex("\\d{6}")))

        val service = ScreenCaptureService.CaptureStateHandler(session)
        // Passing StartingState to the service's handler has to show up on screen as
        // RecordingState.
        service(CaptureState.StartingState)
        await({ "$states" }) { states.lastOrNull() == ScreenRecordUiState.RecordingState }
        // No frame of this clip shows the code: the recording is refused, not stored.
        service(CaptureState.FinishedState(File.createTempFile("screen-recording-", ".mp4", context.cacheDir)))
        await({ "$states" }) { states.lastOrNull() == ScreenRecordUiState.InvalidCodeState }
    }

    @Test
    fun aFinishedClipIsMovedIntoTheFilesWithTheCodeItShows() = runBlocking {
        val clip = File.createTempFile("screen-recording-", ".mp4", context.cacheDir).apply { writeText("clip") }
        // The metadata holds the clip's URI, the hash the content resolver computes from its
        // bytes, and the current time.
        val metadata = MediaFileMetadata(Uri.fromFile(clip), context.contentResolver.hashFile(Uri.fromFile(clip)), clock.now())
        val code = ScreenDisplayCode("042917", QrCodeVectors.create("042917", QrStyle()))
        val paths = ContextPathResolver(context)

        // importRecording returns null in some cases; the !! makes such a result fail the test.
        val data = NoOpFlowHandler().importRecording(
            ScreenRecordUiState.FinishedState(metadata, "042917"), DirectoryResolver(Paths.get("drafts/d1")), paths, mutableStateOf(code)
        )!!

        assertEquals("042917", data.screenDisplayCode)
        // The relative path is the draft directory followed by the clip's own file name.
        assertEquals("drafts/d1/${clip.name}", data.video!!.relativeFilePath)
        // The stored hash is the metadata's hashCode written as a string.
        assertEquals(metadata.hashCode.toString(), data.video!!.hashCode)
        // The clip is moved, not copied: the source file is gone afterwards, and the stored path
        // resolves to a file that exists.
        assertFalse(clip.exists())
        assertTrue(paths.resolvePath(data.video!!).exists())
    }
}
