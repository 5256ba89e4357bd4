/*
 * Shows optional text in the titleSmall style, clipped to two lines with an ellipsis.
 */
package app.ui.components2

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

class NullableTextLambda(
    private val text: String?,
) {
    @Composable
    operator fun invoke() {
        // Null text emits nothing at all, not an empty Text.
        text?.let {
            Text(
                text= text,
                overflow= TextOverflow.Ellipsis,
                maxLines= 2,
                style = MaterialTheme.typography.titleSmall,
            )
        }
    }
}
