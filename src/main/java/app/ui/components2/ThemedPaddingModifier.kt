/*
 * Holds a composable modifier extension that adds a background taken from the current
 * MaterialTheme. Because it is composable, it must run inside composition, where the theme is
 * read.
 */
package app.ui.components2

import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ThemedPaddingModifier {

    companion object {

        // Background taken from the theme's color scheme and shapes
        val themedPaddingModifier: @Composable Modifier.() -> Modifier = {
            background(
                color = MaterialTheme.colorScheme.surfaceVariant,
                shape = MaterialTheme.shapes.extraSmall
            )
        }
    }
}
