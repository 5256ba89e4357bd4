/*
 * Builds a plural message from a resource, passing count twice and then message after the resource
 * id, and shows the result as text centered in the theme's body-medium style.
 */
package app.credits.transfer

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import app.R
import app.util2.pluralStringResource

class FormattedMessage(
    private val count: Int,
    private val message: String,
) {
    @Composable
    operator fun invoke() {
        val rawMsg = pluralStringResource(
            R.plurals.you_will_receive_x_y,
            count,
            count,
            message,
        )
        Text(
            rawMsg,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
