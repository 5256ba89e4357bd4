/*
 * Supplies the clock icon drawn in the time field's trailing button, tinted with the theme's
 * primary colour; the null content description marks it as decorative to accessibility services.
 */
package app.timepicker

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime

internal object TimePickerPreviews {
    val previewContent: @Composable () -> Unit = {
        Icon(
            Icons.Default.AccessTime,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
