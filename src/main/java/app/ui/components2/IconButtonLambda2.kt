/*
 * Renders an IconButton from the stored modifier, text and click handler.
 */
package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class IconButtonLambda2(
    private val modifier: Modifier,
    private val text: String,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // The arguments are positional and must match IconButton's parameter order.
        IconButton(
            modifier,
            text,
            onClick
        )
    }
}
