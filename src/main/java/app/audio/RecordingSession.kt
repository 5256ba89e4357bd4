package app.audio

import android.media.MediaRecorder
import com.zendaren.feature.acquisition.audio.service.AudioRecorderService
import Qh.X0_2
import Qh.c0_2
import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class RecordingSession(val service: AudioRecorderService, val callback: (RecordingState) -> Unit) {
                val scope: CoroutineScope = CoroutineScope(X0_2.a() + c0_2.b)
                /**
                 * Nothing is created until first use; building the recorder also creates this
                 * file.
                 */
                val outputFile: Lazy<File> = lazy(TempFileFactory)
                private val recorder: Lazy<MediaRecorder> = lazy(MediaRecorderFactory(this))

                /**
                 * Always the same recorder; once released, it is not recreated.
                 */
                fun getRecorder(): MediaRecorder = recorder.value
}
