package app.report

import androidx.lifecycle.viewModelScope
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import kotlinx.coroutines.launch

/**
 * Calls [report] again while its status is not accepted; otherwise restarts the upload job.
 * @param report The state to check, if any.
 * @param viewModel The view model that owns the upload job.
 */
@OptIn(ExperimentalPermissionsApi::class)
class RetryOrRestartAction(
    private val report: PermissionState?,
    private val viewModel: ReportPreviewViewModel
) : Function0<Unit> {
    override fun invoke() {
        // A null report, or one whose permission is granted, cancels uploadJob and launches
        // UploadSyncLambda instead of retrying.
        if (report != null && !report.status.isGranted) {
            report.launchPermissionRequest()
        } else {
            viewModel.uploadJob?.cancel(null)
            viewModel.viewModelScope.launch { UploadSyncLambda(viewModel)() }
        }
    }
}
