package app.report

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Calls [report] again while its status is not accepted; otherwise restarts the upload job.
 * @param report The state to check, if any.
 * @param viewModel The view model that owns the upload job.
 */
class RetryOrRestartAction(
    private val report: e6.k_2?,
    private val viewModel: ReportPreviewViewModel
) : Function0<Unit> {
    override fun invoke() {
        // A null report, or one for which e6.z_2.e returns true, cancels uploadJob and launches
        // UploadSyncLambda instead of retrying.
        if (report != null && !e6.z_2.e(report.status)) {
            report.a()
        } else {
            viewModel.uploadJob?.cancel(null)
            viewModel.viewModelScope.launch { UploadSyncLambda(viewModel)() }
        }
    }
}
