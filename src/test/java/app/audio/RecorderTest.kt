/*
 * Checks how the recorder turns recording states into results. The test starts a collector of
 * three results, then emits three states: recording, finished with a real file, and finished with
 * a file that does not exist. Each state comes back as a result of its own kind. A finished file's
 * result carries its path, a SHA-256 digest of its bytes and a time that is not in the future.
 */
package app.audio

import app.recording.RecordingState as Recording
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import logging.Logger2
import ntp.NtpTimeProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.security.MessageDigest

/** The recorder turns the session's states into results: a finished file becomes hashed, NTP-timed evidence. */
@RunWith(RobolectricTestRunner::class)
class RecorderTest {
    @Test
    fun finishedRecordingIsHashedAndTimed() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val recorder = Recorder(NtpTimeProvider(context, Logger2), context.contentResolver)
        // The byte at index i is (i * 7) truncated to a byte, so the content varies. For example,
        // index 40 gives 280, which is stored as 24.
        val file = File(context.cacheDir, "audio-recording-1.mp4").apply { writeBytes(ByteArray(5000) { (it * 7).toByte() }) }
        // With UNDISPATCHED, the collector runs up to its first suspension, where it has
        // subscribed, before the emits below. take(3) ends it after the third result, which
        // matches the three emits.
        val results = async(start = CoroutineStart.UNDISPATCHED) { recorder.results.take(3).toList() }
        // These states are this package's RecordingState. The results are compared with the
        // aliased app.recording type.
        recorder.emitState(RecordingState.Recording)
        recorder.emitState(RecordingState.Finished(file))
        // This file was never written, so the third result is the error checked last.
        recorder.emitState(RecordingState.Finished(File(context.cacheDir, "missing.mp4")))
        val (recording, finished, missing) = results.await()
        assertEquals(Recording.Recording, recording)
        val metadata = (finished as Recording.Finished).audioRecordingFile
        assertEquals(file.path, metadata.fileUri.path)
        assertEquals(MessageDigest.getInstance("SHA-256").digest(file.readBytes()).toList(), metadata.hashCode.asBytes().toList())
        assertTrue(metadata.acquisitionTime.zonedDateTime.toInstant().toEpochMilli() <= System.currentTimeMillis())
        assertTrue(missing is Recording.Error)
    }
}
