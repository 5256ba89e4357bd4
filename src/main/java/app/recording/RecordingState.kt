/*
 * Tracks a recording from idle through recording to either a finished file's metadata or the
 * failure that stopped it.
 */
package app.recording

import app.media3.MediaFileMetadata

/**
 * States of an audio recording
 */
sealed class RecordingState {
    data object Idle : RecordingState()
    data object Recording : RecordingState()
    data class Finished(val audioRecordingFile: MediaFileMetadata) : RecordingState()
    data class Error(val exception: Throwable) : RecordingState()
}
