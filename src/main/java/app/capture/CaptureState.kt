package app.capture

import java.io.File

/**
 * Sealed, so a when over these states can be exhaustive. Finished carries the output file and
 * Error the cause.
 */
internal sealed class CaptureState {
    data object Starting : CaptureState()
    data object Recording : CaptureState()
    data object Stopping : CaptureState()
    data object Finalizing : CaptureState()
    data class Finished(val outputFile: File) : CaptureState()
    data class Error(val exception: Throwable) : CaptureState()
}
