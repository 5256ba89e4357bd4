/*
 * Draws one row: an optional icon, a title with an optional description taking the spare width,
 * and then either a fixed 48 dp surface or a switch at the end. dismissible picks that trailing
 * control, while enabled and onClick matter only for the switch.
 */
package app.ui.components2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import app.ui.resolution.LocalScreenResolution

class DialogSurfaceLambda(icon: Painter?, dismissible: Boolean, enabled: Boolean, onClick: (Boolean) -> Unit, title: String, description: String?) {
    val icon: Painter? = icon
    val dismissible: Boolean = dismissible
    val enabled: Boolean = enabled
    val onClick: (Boolean) -> Unit = onClick
    val title: String = title
    val description: String? = description

    @Composable
    operator fun invoke() {
        // Row: optional icon, title/description column, trailing indicator or toggle
        Row(Modifier.padding(16.dp, 8.dp), Arrangement.Start, Alignment.CenterVertically) {
            // Without an icon no IconBox is drawn, but the 8 dp spacer after it still is, so the
            // title starts 8 dp past the row padding.
            if (this@DialogSurfaceLambda.icon != null) {
                IconBox(this@DialogSurfaceLambda.icon, LocalScreenResolution.current.panelBg, LocalScreenResolution.current.panelOnBg)
            }
            Spacer(Modifier.width(8.dp))
            // With weight 1 and fill set, the text column takes all the width left after the
            // icon, spacers and trailing control.
            Column(Modifier.weight(1f), Arrangement.Top, Alignment.Start) {
                Text(this@DialogSurfaceLambda.title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium)
                // A null description leaves only the title, which the row then centres vertically.
                if (this@DialogSurfaceLambda.description != null) {
                    Text(this@DialogSurfaceLambda.description, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
                }
            }
            Spacer(Modifier.width(8.dp))
            // Exactly one trailing control appears.
            if (this@DialogSurfaceLambda.dismissible) {
                // In this branch enabled and onClick are never used, so the row has no toggle
                // callback.
                PaddedSurface(Modifier.size(48.dp), 24.dp)
            } else {
                // The switch shows enabled as its checked state and calls onClick with the flipped
                // value; it moves only once the caller passes the new enabled back in.
                Switch(this@DialogSurfaceLambda.enabled, this@DialogSurfaceLambda.onClick, Modifier.size(48.dp))
            }
        }
    }
}
