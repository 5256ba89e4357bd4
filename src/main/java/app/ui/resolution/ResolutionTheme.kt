package app.ui.resolution

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The brand colors that sit beside the Material color scheme: buttons, panels, error, success and
 * outline. ThemeFactory builds the light and dark sets.
 */
@Immutable
data class ResolutionTheme(
    val btnBg: Color,
    val btnOnBg: Color,
    val panelBg: Color,
    val panelOnBg: Color,
    val error: Color,
    val onError: Color,
    val success: Color,
    val onSuccess: Color,
    val outline: Color,
)
