/*
 * Click handler whose code picks the action: 0 casts viewModel to FilterViewModel and opens the
 * account filter, and any other code sets a MutableState<Boolean> to false.
 */
package acquisition.list.ui

import acquisition.ui.FilterViewModel
import androidx.compose.runtime.MutableState

class FlagAction(
    private val viewModel: Any?,
    private val code: Int
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (code) {
            0 -> (viewModel as FilterViewModel).showAccountFilter(true)
            else -> (viewModel as MutableState<Boolean>).value = false
        }
    }
}
