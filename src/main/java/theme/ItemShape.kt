package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import app.ui.components2.contentShape

/** The shape of the archive detail's attachment tiles: the content surfaces' own. */
@Composable
fun itemShape(): Shape = contentShape()
