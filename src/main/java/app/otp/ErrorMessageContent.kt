/*
 * Renders an error line: an outline error icon followed, 4dp apart, by the given text, vertically
 * centered in a row. The code screen uses it as the supporting text under its field.
 */
package app.otp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

@Composable
fun ErrorMessageContent(errorText: String?) {
    // A null errorText draws nothing at all, so callers pass null to hide the error.
    if (errorText != null) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Filled.ErrorOutline,
                contentDescription = null
            )
            Text(text = errorText, style = MaterialTheme.typography.k)
        }
    }
}
