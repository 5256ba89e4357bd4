package app.colors

import j1.H0_2

/**
 * Carries the current top-bar, bottom-bar, and window background colors.
 */
data class SystemColors(
    val topColor: H0_2,
    val bottomColor: H0_2,
    val windowColor: H0_2
)
