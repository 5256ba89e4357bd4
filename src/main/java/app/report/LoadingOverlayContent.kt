package app.report

import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class LoadingOverlayContent(val viewModel: PreviewUiState) {

    @Composable
    operator fun invoke() {
        // The cast throws ClassCastException unless the state is Uploading; a null progress
        // shows the indeterminate bar.
        when ((viewModel as PreviewUiState.Uploading).progress) {
            null -> LinearProgressIndicator()
            else -> LinearProgressIndicator(progress = remember(viewModel) { SelectedIdGetter(viewModel) })
        }
    }
}
