/*
 * Forwards one event to the recorder's state flow, suspending for its collectors.
 */
package app.audio

suspend fun Recorder.emitState(recordingState: RecordingState) {
  stateEvents.emit(recordingState)
}
