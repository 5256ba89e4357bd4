package app.report

import java.nio.file.Path
import java.nio.file.Paths

/**
 * Passes the file path of the preview state to [onResolved].
 * @param onResolved Receives the resolved path.
 * @param report The current state; expected to be a preview state.
 */
class ResolvePathAction(
    private val onResolved: (Path) -> Unit,
    private val report: PreviewUiState
) : Function0<Unit> {
    override fun invoke() {
        // Throws ClassCastException when report is not a PreviewState, and onResolved is then
        // never called.
        val uiState = report as PreviewUiState.Preview
        onResolved(Paths.get(uiState.reportFile.relativeFilePath))
    }
}
