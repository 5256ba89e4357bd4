/*
 * Wraps the dialog body in a themed surface and passes the confirm callback straight through to
 * DialogContent.
 */
package app.billing4

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Rounded surface that hosts the confirmation dialog content. */
@Composable
internal fun DialogButtonsContent(onConfirm: () -> Unit) {
    // contentColor onSurface becomes the default color for Text inside, since DialogContent sets
    // no text color itself.
    Surface(
        modifier = Modifier,
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.onSurface
    ) {
        DialogContent(onConfirm)
    }
}
