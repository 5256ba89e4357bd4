/*
 * Saves an audio answer and a screen-recording answer into a new draft, then lists the draft
 * through freshly built DraftStore instances until both appear, and compares the decoded values
 * with the originals. Because the whole map is compared, every field of both data classes,
 * including file paths, hashes, timestamps and the duration list, has to survive serialization
 * with acquisitionJson.
 */
package app.drafts3

import acquisition.acquisitionJson
import androidx.test.core.app.ApplicationProvider
import app.audio.recorder.AudioAcquisitionData
import app.files2.FileData
import app.screenrecord.ScreenRecordingAcquisitionData
import app.storage2.ContextPathResolver
import fenlelia.NoOpFlowHandler
import java.time.ZonedDateTime
import keystore.AndroidKeyStoreStandIn
import java.time.Duration
import ntp.NTPDateTime
import ntp.TimeSource2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The recorded answers (an audio clip, a screen recording) are kept in the draft: read back from the encrypted store. */
@RunWith(RobolectricTestRunner::class)
class RecordingDraftTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val clock = object : TimeSource2 {
        override fun now() = NTPDateTime(ZonedDateTime.now(), null)
    }
    init {
        AndroidKeyStoreStandIn.install()
    }

    /**
     * A new store per call, so a listing reflects what was persisted and not the state of the
     * store that saved.
     */
    private fun store() = DraftStore(context, clock, ContextPathResolver(context), acquisitionJson, NoOpFlowHandler())

    @Test
    fun audioAndScreenRecordingsAreReadBack() {
        val draft = store().createDraft("tl-evidence-kit")
        val audio = AudioAcquisitionData(FileData("drafts/d1/audio-recording-1.m4a", FileData.RootDirectory.Files, "ab12", clock.now()), emptyList())
        // Two offsets, zero and 40 ms, so a list of java.time.Duration values must round-trip as
        // well.
        val screen = ScreenRecordingAcquisitionData(FileData("drafts/d1/screen-1.mp4", FileData.RootDirectory.Files, "cd34", clock.now()), "042917",
            listOf(Duration.ZERO, Duration.ofMillis(40)))
        draft.saveFormInput("audio", "voice", audio)
        draft.saveFormInput("screen", "screen", screen)
        var listed = store().getDraftsInGroup("tl-evidence-kit").single()
        val deadline = System.currentTimeMillis() + 10_000
        // Polls up to ten seconds, idling the main looper on each pass, until both form ids are
        // listed.
        while (listed.draftFlow.value.size < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
            listed = store().getDraftsInGroup("tl-evidence-kit").single()
        }
        // Each answer sits under its form id, then its input id; both must be equal to what was
        // saved.
        assertEquals(mapOf("audio" to mapOf("voice" to audio), "screen" to mapOf("screen" to screen)), listed.draftFlow.value)
    }
}
