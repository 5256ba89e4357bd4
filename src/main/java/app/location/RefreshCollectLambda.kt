/*
 * Ignores its scope and emits on the view model's refresh trigger, restarting location updates.
 */
package app.location

import kotlinx.coroutines.CoroutineScope

class RefreshCollectLambda(
    private val viewModel: LocationCardViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refreshTrigger.emit(Unit)
    }
}
