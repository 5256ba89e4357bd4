/*
 * Converts raw recording events into public recording states and timing samples. Events pushed
 * through updateState reach stateEvents, and results maps each one, timestamping and hashing
 * finished files on the IO dispatcher. An init collector marks the monotonic start of each
 * Recording event, and emitRecordingState pairs amplitude samples with the time since that mark.
 */
package app.audio

import android.content.ContentResolver
import android.net.Uri
import app.media3.MediaFileMetadata
import app.media3.hashFile
import app.net.result.Outcome
import app.net.result.runSuspendCatching
import app.recording.RecordingState as Recording
import app.recording.SampledAmplitude
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger2
import ntp.TimeSource2
import kotlin.time.Duration
import kotlin.time.TimeMark
import kotlin.time.TimeSource

class Recorder(val ntpClock: TimeSource2, val contentResolver: ContentResolver) {
  /**
   * With no dispatcher given, launched work runs on Dispatchers.Default.
   */
  private val scope = CoroutineScope(Job())

  /**
   * Without replay, events emitted while nothing collects are dropped; otherwise emit waits for
   * every collector.
   */
  val stateEvents = MutableSharedFlow<RecordingState>()
  /**
   * Cold flow: each collector runs this mapping, so a finished file is hashed once per collector.
   */
  val results = stateEvents.map { recordingState ->
    when (recordingState) {
      RecordingState.Idle -> Recording.Idle
      is RecordingState.Error -> Recording.Error(recordingState.exception)
      is RecordingState.Finished -> {
        val state = runSuspendCatching(Dispatchers.IO) {
          val finished = ntpClock.now()
          val hash = contentResolver.hashFile(Uri.fromFile(recordingState.outputFile))
          Recording.Finished(
            MediaFileMetadata(Uri.fromFile(recordingState.outputFile), hash, finished)
          )
        }

        // TODO handle
        if (state is Outcome.Failure) {
          Logger2.log(Logger2.Level2.DEBUG, state.error)
        }

        // A failed timestamp or hash surfaces as an Error state carrying its cause.
        when (state) {
          is Outcome.Success -> state.data
          is Outcome.Failure -> Recording.Error(state.error)
        }
      }
      RecordingState.Recording -> Recording.Recording
    }
  }

  // Holds the moment the latest recording started
  val startMarks = MutableSharedFlow<TimeMark>(1)

  init {
    scope.launch {
      stateEvents.collect {
        if (it == RecordingState.Recording) {
          startMarks.emit(TimeSource.Monotonic.markNow())
        }
      }
    }
  }

  val durations = MutableSharedFlow<SampledAmplitude>()

  fun updateState(state: RecordingState) {
    // Each call launches separately, so rapid calls may reach the flow out of order.
    scope.launch { emitState(state) }
  }

  fun emitRecordingState(duration: Duration, amplitude: Int) {
    scope.launch { recordDuration(duration, amplitude) }
  }
}
