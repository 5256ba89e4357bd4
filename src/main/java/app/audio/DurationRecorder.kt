package app.audio

import app.recording.SampledAmplitude
import kotlinx.coroutines.flow.first

/**
 * Suspends until a recording has started; measures from the latest start mark.
 */
suspend fun Recorder.recordDuration(fileId: Long, amplitudeSamples: Int) {
  val timeMark = startMarks.first()
  durations.emit(
    SampledAmplitude(
      amplitudeSamples,
      fileId,
      timeMark.elapsedNow()
    )
  )
}
