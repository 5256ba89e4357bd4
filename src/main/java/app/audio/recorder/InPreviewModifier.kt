/*
 * Composable modifier extension that paints the Material theme background color behind an element
 * in a rectangular shape; PreviewContent applies it through applyIfInPreview.
 */
package app.audio.recorder

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.material3.MaterialTheme

val InPreviewModifier: @Composable Modifier.(predicate: Boolean) -> Modifier = { bool ->
    background(MaterialTheme.colorScheme.background, RectangleShape)
}
