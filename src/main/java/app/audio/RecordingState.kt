/*
 * Events a recorder reports: idle, recording, a failure cause, or a finished output file.
 */
package app.audio

import java.io.File

sealed class RecordingState {
  data object Idle : RecordingState()

  data object Recording : RecordingState()

  data class Error(val exception: Throwable) : RecordingState()

  data class Finished(val outputFile: File) : RecordingState()
}
