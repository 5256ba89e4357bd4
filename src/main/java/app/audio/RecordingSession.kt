/*
 * Owns one recording: a background IO scope, a lazily created temp file and a lazily built
 * recorder, with all state changes reported through callback. start launches preparation on the
 * scope and returns at once. stop suspends in the caller's coroutine. The SupervisorJob keeps one
 * failed child from cancelling the scope.
 */
package app.audio

import android.media.MediaRecorder
import com.zendaren.feature.acquisition.audio.service.AudioRecorderService
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class RecordingSession(val service: AudioRecorderService, val callback: (RecordingState) -> Unit) {
                val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
                val outputFile: Lazy<File> = lazy(TempFileFactory)
                /**
                 * Built once, on the first getRecorder call; later calls return the same instance.
                 */
                private val recorder: Lazy<MediaRecorder> = lazy(MediaRecorderFactory(this))

                fun getRecorder(): MediaRecorder = recorder.value

                fun start() {
                                scope.launch { StartRecordingLambda(StartFailureHandler(this@RecordingSession)::invoke, this@RecordingSession)(this) }
                }

                suspend fun stop() = StopRecordingLambda(StopFailureHandler(this)::invoke, this)(scope)
}
