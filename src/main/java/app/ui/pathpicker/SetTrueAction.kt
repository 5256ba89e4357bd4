/*
 * Runs onClick first, and only afterward sets the state to true.
 */
package app.ui.pathpicker

import androidx.compose.runtime.MutableState

class SetTrueAction(
    private val state: MutableState<Boolean>,
    private val onClick: () -> Unit,
) : () -> Unit {
  override fun invoke() {
    onClick.invoke()
    state.value = true
  }
}
