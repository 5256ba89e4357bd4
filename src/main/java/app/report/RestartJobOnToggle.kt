package app.report

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Cancels the running upload job and starts the upload sync again, whatever the value.
 * @param viewModel The view model that owns the upload job.
 */
class RestartJobOnToggle(
    private val viewModel: ReportPreviewViewModel
) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        // The result is the same for true and false: cancel the upload job, then relaunch the
        // upload sync.
        viewModel.uploadJob?.cancel(null)
        viewModel.viewModelScope.launch { UploadSyncLambda(viewModel)() }
    }
}
