/*
 * Stops and releases the recorder, then reports the finished file; any failure is sent to onResult
 * as an Outcome. Errors from stop or release are only logged, so Finished is still delivered.
 * Example: if stop throws, release still runs, the inner Failure is logged, Finished is sent, and
 * onResult gets Success.
 */
package app.audio

import logging.Logger2 as Logger
import app.net.result.Outcome
import kotlinx.coroutines.CoroutineScope

internal class StopRecordingLambda(
                private val onResult: suspend (Outcome<Unit>) -> Unit,
                private val controller: RecordingSession
) {
                suspend operator fun invoke(scope: CoroutineScope) {
                                // The outer wrapper catches only what happens after stopping, such
                                // as the callback throwing or the temp file failing to be created
                                // on first use.
                                val result: Outcome<Unit> = runCatching {
                                                // The inner wrapper keeps a failed stop or release
                                                // from skipping the Finished report.
                                                val outcome: Outcome<Unit> = runCatching {
                                                                try {
                                                                                controller.getRecorder().stop()
                                                                } finally {
                                                                                // release runs whether or not stop returned normally.
                                                                                controller.getRecorder().release()
                                                                }
                                                }.fold({ Outcome.Success(it) }, { Outcome.Failure(it) })
                                                if (outcome is Outcome.Failure) {
                                                                Logger.log(Logger.Level2.ERROR, outcome.error)
                                                }
                                                // The file reported is the one the recorder wrote
                                                // to, because both read the same lazy value.
                                                controller.callback(RecordingState.Finished(controller.outputFile.value))
                                }.fold({ Outcome.Success(it) }, { Outcome.Failure(it) })
                                onResult(result)
                }
}
