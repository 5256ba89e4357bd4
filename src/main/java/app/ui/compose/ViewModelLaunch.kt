/*
 * Launches trackEvent for the path in the view model's scope rather than the given one, so the
 * work outlives the caller's coroutine and invoke returns without waiting.
 */
package app.ui.compose

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ViewModelLaunch(
    private val viewModel: SyncStateViewModel,
    private val path: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.viewModelScope.launch {
            viewModel.trackEvent(path)
        }
    }
}
