/*
 * Holds one highlight rectangle as minimum and maximum coordinates on both axes.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiTextHighlightPagePosition(
    val minX: Float,
    val minY: Float,
    val maxX: Float,
    val maxY: Float,
)
