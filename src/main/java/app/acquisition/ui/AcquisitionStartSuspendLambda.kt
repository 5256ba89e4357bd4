/*
 * A suspend function object that records a FlowConfirm screen through the view model's analytics,
 * keyed by its obbeVioId.
 */
package app.acquisition.ui

import analytics.Screen
import kotlinx.coroutines.CoroutineScope

class AcquisitionStartSuspendLambda(
    private val viewModel: ObbeVioFormViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.analytics.capture(Screen.FlowConfirm(viewModel.obbeVioId))
    }
}
