/*
 * Callback that sets the shared flag to false first, then runs onAction afterwards.
 */
package app.progress

import androidx.compose.runtime.MutableState as z0_2

class ResetAndInvokeAction(
    private val flag: z0_2<Boolean>,
    private val onAction: () -> Unit
) : () -> Unit {
    override fun invoke() {
        flag.value = false
        onAction()
    }
}
