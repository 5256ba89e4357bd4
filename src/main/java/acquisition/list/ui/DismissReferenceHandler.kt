package acquisition.list.ui

import acquisition.ui.FilterViewModel
import acquisition.ui.TrueFlowsSource

internal fun DismissReferenceHandler(viewModel: FilterViewModel, focusRequester: TrueFlowsSource?) {
    // focusRequester takes precedence over selectedLoadKey; with neither, nothing happens.
    val source = focusRequester ?: viewModel.selectedLoadKey ?: return
    val reference = viewModel.findLoader(source)
    // A loader that reached its end is left as is. Otherwise it is marked as having more and its
    // error is cleared before requestRefresh(false).
    if (!reference.reachedEnd) {
        reference.hasMore = true
        reference.error = null
        viewModel.requestRefresh(false)
    }
}
