/*
 * Stores the inputs of errorFallback and draws it when invoked, forwarding every field unchanged
 * under its own parameter name.
 */
package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.net.result.NetworkThrowable

class ItemCardContent(
    private val modifier: Modifier,
    private val title: String,
    private val subtitle: String,
    private val description: String,
    private val shape: p1.o_2,
    private val elevation: androidx.compose.ui.graphics.Color,
    private val color: androidx.compose.ui.graphics.Color,
    private val colorScheme: NetworkThrowable,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Go by the types here: elevation carries a Color and colorScheme carries a
        // NetworkThrowable, and both are forwarded as those types.
        errorFallback(
            modifier = modifier,
            title = title,
            subtitle = subtitle,
            description = description,
            shape = shape,
            elevation = elevation,
            color = color,
            colorScheme = colorScheme,
            onClick = onClick
        )
    }
}
