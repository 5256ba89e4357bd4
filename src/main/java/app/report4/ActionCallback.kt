package app.report4

import java.nio.file.Path

/** Makes the waveform image of an audio file for the report (PreviewModule.AUDIO_WAVE_IMAGE_GENERATOR): its cache-relative path, or null. */
interface ActionCallback {
    suspend fun extract(filePath: String): Path?
}
