/*
 * Keeps the brand palette in a static composition local that defaults to the dark brand palette,
 * and reads it during composition.
 */
package app.ui.resolution

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import app.theme.ThemeFactory

val LocalScreenResolution = staticCompositionLocalOf { ThemeFactory.darkBrandColors() }

@Composable
@ReadOnlyComposable
fun currentScreenResolution(): ResolutionTheme {
    return LocalScreenResolution.current
}
