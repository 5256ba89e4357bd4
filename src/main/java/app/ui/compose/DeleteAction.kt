/*
 * On invoke, logs a delete event for the acquisition details screen, then launches
 * ResolveAndStoreValueDisplayer with the given flag in the view model's scope.
 */
package app.ui.compose

import Qh.c0_2
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class DeleteAction(
    private val viewModel: SyncStateViewModel,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.analytics.log("delete", Screen.AcquisitionDetails)
        viewModel.viewModelScope.launch(c0_2.c) {
            ResolveAndStoreValueDisplayer(viewModel, value)
        }
    }
}
