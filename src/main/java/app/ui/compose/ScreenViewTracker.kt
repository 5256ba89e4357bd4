/*
 * Records one AcquisitionDetails screen view through the view model's analytics each time it is
 * invoked.
 */
package app.ui.compose

import analytics.Screen
import kotlinx.coroutines.CoroutineScope

class ScreenViewTracker(private val viewModel: SyncStateViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.analytics.track(Screen.AcquisitionDetails)
    }
}
