/*
 * Modifier lambda that paints the theme background behind its receiver in a rectangle and ignores
 * its Boolean argument.
 */
package app.colors

import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape

val BackgroundLambda: @Composable Modifier.(Boolean) -> Modifier = { _ ->
    background(MaterialTheme.colorScheme.background, RectangleShape)
}
