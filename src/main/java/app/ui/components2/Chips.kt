package app.ui.components2

import androidx.compose.material3.AssistChip
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/** A chip that runs [onClick]; a null [imageTint] leaves the icon in its own colours. */
@Composable
fun IconChip(modifier: Modifier = Modifier, text: String, icon: Painter, imageTint: Color? = null, onClick: () -> Unit) {
    AssistChip(onClick, { Text(text) }, modifier, leadingIcon = { Icon(icon, null, tint = imageTint ?: Color.Unspecified) })
}

/** A chip that shows [checked] and hands the flipped value to [onCheckedChange]. */
@Composable
fun CheckChip(modifier: Modifier = Modifier, text: String, icon: Painter, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    FilterChip(checked, { onCheckedChange(!checked) }, { Text(text) }, modifier, leadingIcon = { Icon(icon, null) })
}
