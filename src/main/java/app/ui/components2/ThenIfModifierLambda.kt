/*
 * Supplies a composable Modifier extension that, when invoked on a modifier, appends filling of
 * the full available size.
 */
package app.ui.components2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Modifier lambda for thenIf.
 */
object ThenIfModifierLambda {
    @Composable
    operator fun Modifier.invoke(): Modifier {
        // Fraction 1f takes the whole incoming maximum width and height.
        return this.fillMaxSize(1f)
    }
}
