package app.highlight

import kotlin.Pair

/**
 * Holds one highlight position as an x pair and a y pair of floats.
 */
data class TextHighlightPagePosition(
    val x: Pair<Float, Float>,
    val y: Pair<Float, Float>,
)
