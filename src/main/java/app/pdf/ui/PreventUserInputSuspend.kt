package app.pdf.ui

import androidx.compose.foundation.MutatePriority
import kotlinx.coroutines.CoroutineScope
import zoom.AccountStateHolder
import zoom.PreventUserInputAction

internal class PreventUserInputSuspend(
  private val isVisible: Boolean,
  private val viewModel: AccountStateHolder,
) {
  suspend operator fun invoke(scope: CoroutineScope) {
    // This runs only when the page is off screen, and calls inputGuard with PreventUserInput
    // priority.
    if (!isVisible) {
      viewModel.run {
        inputGuard.run(MutatePriority.PreventUserInput, PreventUserInputAction(viewModel))
      }
    }
  }
}
