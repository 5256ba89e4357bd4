/*
 * Builds and configures the recorder that RecordingSession creates lazily, choosing a constructor
 * by SDK level and pointing output at the session's temp file. The setup order matters:
 * MediaRecorder requires the source before the output format, and the format before the file and
 * encoder.
 */
package app.audio

import android.media.MediaRecorder
import android.os.Build

internal class MediaRecorderFactory(private val owner: RecordingSession) : Function0<MediaRecorder> {
                override operator fun invoke(): MediaRecorder {
                                // On API 31 and later the constructor takes the service as its
                                // Context; older levels use the no-argument form.
                                val recorder = if (Build.VERSION.SDK_INT >= 31) {
                                                MediaRecorder(owner.service)
                                } else {
                                                MediaRecorder()
                                }
                                // MIC source, MPEG_4 container, AAC encoder
                                recorder.setAudioSource(1)
                                recorder.setOutputFormat(2)
                                // Reading outputFile.value here creates the temp file on first
                                // use, so the file exists before recording starts.
                                recorder.setOutputFile(owner.outputFile.value.path)
                                recorder.setAudioEncoder(3)
                                return recorder
                }
}
