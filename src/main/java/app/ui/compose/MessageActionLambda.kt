/*
 * One callable whose action depends on kind: kind 0 logs make_again and launches SyncTransferTab
 * on the view model, and any other kind calls l on a W0_2 target.
 */
package app.ui.compose

import E0.W0_2
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class MessageActionLambda(
    private val target: Any,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        // target is cast according to kind, so a mismatched pair throws ClassCastException; kind 0
        // returns Unit, others return true.
        return when (kind) {
            0 -> {
                val viewModel = target as SyncStateViewModel
                viewModel.analytics.log("make_again", Screen.AcquisitionDetails)
                viewModel.viewModelScope.launch { viewModel.SyncTransferTab() }
                Unit
            }

            else -> {
                (target as W0_2).l()
                true
            }
        }
    }
}
