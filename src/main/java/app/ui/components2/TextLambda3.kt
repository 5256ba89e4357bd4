/*
 * Draws one Material Text, capping its lines at style and cutting off overflow with an ellipsis.
 */
package app.ui.components2

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

data class TextLambda3(
    val value: String,
    val style: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // For example, style 2 shows at most two lines and ends the second with an ellipsis if
        // text remains.
        Text(
            text = value,
            overflow = TextOverflow.Ellipsis,
            maxLines = style
        )
    }
}
