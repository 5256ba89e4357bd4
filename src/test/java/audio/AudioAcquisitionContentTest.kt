/*
 * Drives the audio field end to end with one shared Recorder. The Record tap asks for the recorder
 * service, and the test builds that service itself and hands it each intent, while the waveform
 * view model follows the recorder's state. After Stop, the field's callback receives the clip,
 * whose file is checked under the draft's directory and against its SHA-256 hash. Delete then
 * clears the answer, removes the file and logs a DeleteAudio step. Recorder results are posted to
 * the main looper, so every wait idles it.
 */
package audio

import acquisition.LocalPathsResolverLocal
import acquisition.RelativePathGeneratorLocal
import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.test.core.app.ApplicationProvider
import app.audio.Recorder
import app.audio.recorder.AudioAcquisitionData
import app.audio.recorder.AudioWaveImageGenerator
import app.audio.recorder.WaveformViewModel
import app.flows.item.FormItem
import app.recording.RecordingState
import app.schema.metadata.DirectoryResolver
import app.storage2.ContextPathResolver
import app.storage2.resolvePath
import com.zendaren.feature.acquisition.audio.service.AudioRecorderService
import fenlelia.FenleLia
import fenlelia.FlowAction
import fenlelia.LoggerDelegate
import java.nio.file.Paths
import java.security.MessageDigest
import java.time.ZonedDateTime
import kotlinx.serialization.json.Json
import ntp.NTPDateTime
import ntp.TimeSource2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.createComposeRule
import testing.viewModelOwner

/** The audio field records through the foreground service (Robolectric's MediaRecorder), keeps the stopped clip as its answer, and deletes it. */
@RunWith(RobolectricTestRunner::class)
class AudioAcquisitionContentTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A clock that reads device time directly; the recorder and the flow log both take their
     * timestamps from it.
     */
    private val clock = object : TimeSource2 {
        override fun now() = NTPDateTime(ZonedDateTime.now(), null)
    }

    @get:Rule
    val compose = createComposeRule()

    /** The recorder's results reach the view model on the main looper, which the wait runs. */
    private fun awaitMain(condition: () -> Boolean) = compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    @Test
    fun recordsThroughTheServiceKeepsTheClipAndDeletesIt() {
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val recorder = Recorder(clock, context.contentResolver)
        // The flow log is started under a flow identifier before use; its newest step is checked
        // at the end.
        val log = FenleLia(context, clock, Json).also { it.start("tl-interview") }
        val vm = WaveformViewModel(recorder, AudioWaveImageGenerator())
        // The owner is expected to hand this exact view model to the content, so the test observes
        // the same instance the field drives.
        val owner = viewModelOwner(vm, LoggerDelegate(log))
        // Snapshot state, so each answer the field reports recomposes it with the new data, as a
        // form would.
        var data by mutableStateOf(AudioAcquisitionData(null, emptyList()))
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner, LocalPathsResolverLocal provides ContextPathResolver(context),
                RelativePathGeneratorLocal.local provides DirectoryResolver(Paths.get("drafts", "d1"))) {
                AudioAcquisitionContent(FormItem.LinkItem("voice", "audio", "Voice note", null, null, true), data) { data = it }
            }
        }
        compose.onNodeWithText("Record").performClick()
        // Robolectric records started services instead of running them; this is the intent the
        // Record tap sent.
        val start = shadowOf(context).nextStartedService
        assertEquals("com.zendaren.android.ACTION_START_AUDIO_RECORDING", start.action)
        // As the service component injects it: the app's one Recorder.
        val service = Robolectric.buildService(AudioRecorderService::class.java, start).get().apply { audioRecorderHandler = recorder }
        // The intent is not delivered on its own, so onStartCommand is called by hand; the start
        // id only has to differ from the one used for stop.
        service.onStartCommand(start, 0, 1)
        assertNotNull(shadowOf(service).lastForegroundNotification)
        awaitMain { vm.uiState.value == RecordingState.Recording }
        compose.onNodeWithText("Stop").performClick()
        // The Stop tap sent a second intent, which goes to the same service instance with a new
        // start id.
        service.onStartCommand(shadowOf(context).nextStartedService, 0, 2)

        awaitMain { data.audio != null }
        val audio = data.audio!!
        val file = ContextPathResolver(context).resolvePath(audio).toFile()
        assertTrue(audio.relativeFilePath.startsWith("drafts/d1/audio-recording-") && file.exists())
        // The answer's hashCode holds the lowercase hex SHA-256 of the file's bytes; %02x keeps
        // leading zeros, so byte 0x0a gives "0a".
        assertEquals(MessageDigest.getInstance("SHA-256").digest(file.readBytes()).joinToString("") { "%02x".format(it) }, audio.hashCode)

        // Waits until the Delete button has been composed before clicking it.
        awaitMain { compose.onAllNodesWithText("Delete").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Delete").performClick()
        assertNull(data.audio)
        assertFalse(file.exists())
        // getSteps is expected to succeed, and its newest step records the deletion under the
        // clip's hash.
        assertEquals(FlowAction.DeleteAudio(audio.hashCode), (log.getSteps() as app.net.result.Outcome.Success).data.last().event)
    }
}
