/*
 * Sets the shared visibility state to true each time it is invoked.
 */
package app.credits.transfer

import androidx.compose.runtime.MutableState

class SetVisibleTrue(
    private val visibleState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        visibleState.value = true
    }
}
