package buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import app.ui.components2.IconChip

/** A button with an icon before its text: the app's icon chip. */
@Composable
fun IconTextButton(modifier: Modifier, text: String, icon: Painter, onClick: () -> Unit) =
    IconChip(modifier, text, icon, onClick = onClick)
