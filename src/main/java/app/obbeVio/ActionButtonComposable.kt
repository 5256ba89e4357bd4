/*
 * Wraps a modifier and an action as a parameterless composable; invoking it renders
 * FullWidthButton with both.
 */
package app.obbeVio

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class ActionButtonComposable(
    private val modifier: Modifier,
    private val action: () -> Unit,
    private val changed: Int,
)

 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        FullWidthButton(modifier, action)
    }
}
