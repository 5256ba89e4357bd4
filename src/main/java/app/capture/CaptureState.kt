/*
 * Closed set of capture phases; only FinishedState and ErrorState carry data, an output File or
 * the Throwable.
 */
package app.capture

import java.io.File

sealed class CaptureState {
    data object StartingState : CaptureState()
    data object RecordingState : CaptureState()
    data object StoppingState : CaptureState()
    data object FinalizingState : CaptureState()
    data class FinishedState(val outputFile: File) : CaptureState()
    data class ErrorState(val exception: Throwable) : CaptureState()
}
