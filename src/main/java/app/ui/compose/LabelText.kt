/*
 * Renders a caller-supplied string as Material 3 body-medium text, packaged as a composable lambda
 * that can be passed as content.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text

class LabelText(
    private val text: String,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Text(
            text = text,
            style = MaterialTheme.typography.bodyMedium,
        )
    }


}
