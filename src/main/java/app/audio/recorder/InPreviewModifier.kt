package app.audio.recorder

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import theme.LocalColors

/**
 * Paints the theme background whatever the predicate argument is.
 */
val InPreviewModifier: @Composable Modifier.(predicate: Boolean) -> Modifier = { bool ->
    background(LocalColors.current.background, RectangleShape)
}
