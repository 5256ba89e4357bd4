/*
 * Cancels the current upload job, then launches uploadCoroutine in viewModelScope and stores the
 * new job in uploadJob.
 */
package app.report

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RestartJobAction(private val viewModel: ReportPreviewViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.uploadJob?.cancel(null)
        viewModel.uploadJob = viewModel.viewModelScope.launch { viewModel.uploadCoroutine(this) }
    }
}
