/*
 * Stores a modifier and two callbacks so that, when invoked as a composable, it passes them
 * unchanged to PresetsScreen in the same order.
 */
package app.obbeVio

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.NavigateOnClickLambda
import app.compose.SubmitLambda

private class FlowContentComposable(
    private val modifier: Modifier,
    private val onAction: SubmitLambda,
    private val onDone: NavigateOnClickLambda,
    changed: Int,
)

 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PresetsScreen(modifier, onAction, onDone)
    }
}
