/*
 * Stores the inputs of errorSection and draws it when invoked, passing each field through
 * unchanged under the same parameter name.
 */
package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

class InfoCardContent(
    private val modifier: Modifier,
    private val title: String,
    private val subtitle: String,
    private val description: String,
    private val textStyle: o1.b_2,
    private val spacing: Dp,
    private val color: androidx.compose.ui.graphics.Color,
    private val backgroundColor: androidx.compose.ui.graphics.Color,
    private val error: Throwable?,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // error is nullable and reaches errorSection as given, null included; spacing arrives as a
        // Dp, and color and backgroundColor arrive as Compose Colors.
        errorSection(
            modifier = modifier,
            title = title,
            subtitle = subtitle,
            description = description,
            textStyle = textStyle,
            spacing = spacing,
            color = color,
            backgroundColor = backgroundColor,
            error = error,
            onClick = onClick
        )
    }
}
