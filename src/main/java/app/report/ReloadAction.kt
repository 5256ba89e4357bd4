package app.report

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Cancels the running upload job and starts the export job.
 * @param viewModel The view model that owns the jobs.
 */
class ReloadAction(
    private val viewModel: ReportPreviewViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.uploadJob?.cancel(null)
        // Launched in viewModelScope, so the export job is cancelled when the view model is
        // cleared.
        viewModel.viewModelScope.launch { with(ReportExportJob(viewModel)) { run() } }
    }
}
