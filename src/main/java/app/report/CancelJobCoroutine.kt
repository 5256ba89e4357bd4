/*
 * When flag is true, cancels the view model's upload job and runs a ReportExportJob in
 * viewModelScope.
 */
package app.report

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun cancelJobCoroutine(flag: Boolean, viewModel: ReportPreviewViewModel) {
    if (flag) {
        viewModel.uploadJob?.cancel(null)
        viewModel.viewModelScope.launch { with(ReportExportJob(viewModel)) { run() } }
    }
}
