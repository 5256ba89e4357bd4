/*
 * Reacts to a single load state: on success it notifies the view model and then calls onStart, and
 * on an error state it passes the throwable to onError.
 */
package app.ui.compose

import kotlinx.coroutines.CoroutineScope
import app.state2.LoadState

class ActionCollector(
    private val state: LoadState,
    private val viewModel: SyncStateViewModel,
    private val onStart: () -> Unit,
    private val onError: (Throwable) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Success is matched by equality as one value, while errors are matched by type.
        if (state == LoadState.SuccessState) {
            viewModel.handleSuccess()
            onStart()
        }
        if (state is LoadState.ErrorState) {
            onError(state.throwable)
        }
    }
}
