package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape

/** The shape of the archive detail's attachment tiles: the content surfaces' own. */
@Composable
fun itemShape(): Shape = contentShape()
