/*
 * Lets any Modifier be called as modifier(), returning it set to fill the full available width.
 */
package app.ui.components2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object FillWidthModifier2 {
    @Composable
    operator fun Modifier.invoke(): Modifier {
        val result = fillMaxWidth(1f)
        return result
    }
}
