/*
 * Prepares and starts the session's recorder, wraps the outcome and hands it to onResult, which
 * receives a Failure instead of an exception.
 */
package app.audio

import app.net.result.Outcome
import kotlinx.coroutines.CoroutineScope

internal class StartRecordingLambda(
                private val onResult: suspend (Outcome<Unit>) -> Unit,
                private val controller: RecordingSession
) {
                suspend operator fun invoke(scope: CoroutineScope) {
                                // Any throw inside this block, including one from the callback,
                                // becomes Failure and is not rethrown.
                                val result: Outcome<Unit> = runCatching {
                                                controller.getRecorder().prepare()
                                                controller.getRecorder().start()
                                                // Recording is reported only after both prepare and
                                                // start return normally.
                                                controller.callback(RecordingState.Recording)
                                }.fold({ Outcome.Success(it) }, { Outcome.Failure(it) })
                                onResult(result)
                }
}
