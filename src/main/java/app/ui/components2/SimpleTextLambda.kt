/*
 * Renders the stored string as a plain Text with default styling when invoked.
 */
package app.ui.components2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class SimpleTextLambda(private val text: String) {

    @Composable operator fun invoke() {
        Text(text= text,)
    }
}
