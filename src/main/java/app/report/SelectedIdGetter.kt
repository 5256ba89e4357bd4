package app.report

/**
 * Returns the selected id of the uploading state.
 * @param report The current state; expected to be an uploading state.
 */
class SelectedIdGetter(private val report: PreviewUiState) : Function0<Any?> {
    /**
     * Throws ClassCastException when report is not an Uploading.
     */
    override fun invoke(): Any? = (report as PreviewUiState.Uploading).selectedId
}
