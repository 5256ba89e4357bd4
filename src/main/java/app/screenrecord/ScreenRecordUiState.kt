package app.screenrecord

import app.media3.MediaFileMetadata

/**
 * Represents the various states of the screen recording process.
 */
sealed class ScreenRecordUiState {

    /**
     * The idle state, where no recording is in progress.
     */
    data object IdleState : ScreenRecordUiState() {
        /**
         * Data objects would print IdleState; the override shortens it to Idle, and the sibling
         * states follow the same pattern.
         */
        override fun toString(): String = "Idle"
    }

    /**
     * The recording state, where a recording is actively being captured.
     */
    data object RecordingState : ScreenRecordUiState() {
        override fun toString(): String = "Recording"
    }

    /**
     * The finalizing state, indicating that the recording is being processed
     * for final output.
     */
    data object FinalizingState : ScreenRecordUiState() {
        override fun toString(): String = "Finalizing"
    }

    /**
     * The error state, indicating that an error occurred during the recording.
     *
     * @param exception The exception that occurred.
     */
    data class ErrorState(val exception: Throwable) : ScreenRecordUiState() {
        /**
         * Equality follows the Throwable's, which is identity, so two errors with the same message
         * are still unequal. The string shows class and message only.
         */
        override fun toString(): String = "Error(exception=$exception)"
    }

    /**
     * The invalid code state, indicating that an invalid code was provided.
     */
    data object InvalidCodeState : ScreenRecordUiState() {
        override fun toString(): String = "InvalidCode"
    }

    /**
     * The finished state, indicating that the recording has been successfully completed.
     *
     * @param screenRecordingFile The recorded file.
     * @param qrCode The QR code associated with the recording, or null if there is none.
     */
    data class FinishedState(
        val screenRecordingFile: MediaFileMetadata,
        val qrCode: String?
    ) : ScreenRecordUiState() {
        /**
         * qrCode prints as null when absent.
         */
        override fun toString(): String = "Finished(screenRecordingFile=$screenRecordingFile, qrCode=$qrCode)"
    }
}
