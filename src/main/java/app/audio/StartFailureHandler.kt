/*
 * Handles the result of starting a recording: Success is ignored, while Failure is first logged
 * and then reported to the session's callback as RecordingState.Error with the same throwable.
 */
package app.audio

import logging.Logger2 as Logger
import app.net.result.Outcome
import kotlin.NoWhenBranchMatchedException

internal class StartFailureHandler(private val controller: RecordingSession) {
                suspend operator fun invoke(result: Outcome<Unit>) {
                                if (result !is Outcome.Success) {
                                                if (result !is Outcome.Failure) throw NoWhenBranchMatchedException()
                                                Logger.log(Logger.Level2.ERROR, result.error)
                                }
                                // Logging happens before the callback, so the error is recorded
                                // even if the callback throws. Any Outcome other than Success or
                                // Failure throws NoWhenBranchMatchedException.
                                if (result !is Outcome.Success) {
                                                if (result !is Outcome.Failure) throw NoWhenBranchMatchedException()
                                                controller.callback(RecordingState.Error(result.error))
                                }
                }
}
