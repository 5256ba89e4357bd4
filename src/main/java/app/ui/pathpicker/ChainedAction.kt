/*
 * Merges two callbacks into one that runs the first, then onRetry.
 */
package app.ui.pathpicker

class ChainedAction(
    private val function: () -> Unit,
    private val onRetry: () -> Unit,
) : () -> Unit {
  override fun invoke() {
    function.invoke()
    onRetry.invoke()
  }
}
