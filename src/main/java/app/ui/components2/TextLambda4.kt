/*
 * Renders text capped at the stored maxLines, ending with an ellipsis when it overflows.
 */
package app.ui.components2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

class TextLambda4(
    private val text: String,
    private val maxLines: Int,
) {
    @Composable operator fun invoke() {
        Text(text= text,overflow= TextOverflow.Ellipsis,maxLines= maxLines,)
    }
}
