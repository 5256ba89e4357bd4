/*
 * Composable wrapper holding a modifier, three strings and a composable lambda. It passes them in
 * constructor order to FormHeaderContent on every invoke.
 */
package acquisition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier

internal class ComposableDelegateWithLabels (
    private val modifier: Modifier,
    private val title: String,
    private val style: ComposableLambda,
    private val subtitle: String,
    private val description: String
) {
    @Composable
    fun invoke() {
        FormHeaderContent(modifier, title, style, subtitle, description)
    }
}
