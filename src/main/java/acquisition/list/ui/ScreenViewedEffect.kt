/*
 * Returns a coroutine block that captures the Explore screen through the view model's analytics.
 */
package acquisition.list.ui

import acquisition.ui.FilterViewModel
import analytics.Screen

internal fun ScreenViewedEffect(viewModel: FilterViewModel): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    viewModel.analytics.capture(Screen.Explore)
}
