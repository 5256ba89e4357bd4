package app.colors

import androidx.compose.ui.graphics.Color

/**
 * Carries the current top-bar, bottom-bar, and window background colors.
 */
data class SystemColors(
    val topColor: Color,
    val bottomColor: Color,
    val windowColor: Color
)
