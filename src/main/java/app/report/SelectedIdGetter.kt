package app.report

/**
 * Returns the upload progress of the uploading state (the progress bar reads it).
 * @param report The current state; expected to be an uploading state.
 */
class SelectedIdGetter(private val report: PreviewUiState) : Function0<Float> {
    /**
     * Throws ClassCastException when report is not an Uploading.
     */
    override fun invoke(): Float = (report as PreviewUiState.Uploading).progress!!
}
