/*
 * Emits an amplitude sample tagged with the time elapsed since recording began.
 */
package app.audio

import app.recording.SampledAmplitude
import kotlinx.coroutines.flow.first
import kotlin.time.Duration

suspend fun Recorder.recordDuration(duration: Duration, amplitudeSamples: Int) {
  // Suspends until any recording has started.
  val timeMark = startMarks.first()
  durations.emit(
    SampledAmplitude(
      amplitudeSamples,
      duration,
      timeMark.elapsedNow()
    )
  )
}
