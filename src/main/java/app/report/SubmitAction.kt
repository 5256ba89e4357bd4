package app.report

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.util2.findActivity
import kotlinx.coroutines.launch

/**
 * Starts the sync job for the given value in the scope of [viewModel].
 * @param viewModel The view model that runs the job.
 * @param context Context from which the activity is taken.
 */
class SubmitAction(
    private val viewModel: ReportPreviewViewModel,
    private val context: Context
) : Function1<String, Unit> {
    override fun invoke(path: String) {
        // The !! throws NullPointerException when the context has no activity, and then the sync
        // job never starts.
        val activity = context.findActivity()!!
        viewModel.viewModelScope.launch { SyncJobLambda(viewModel, activity, path)(this) }
    }
}
