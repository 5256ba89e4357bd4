package app.layout

import geometry.Orientation
import measure.ReportFlow

/**
 * Extracts the width or the height of this packed two-dimensional value,
 * depending on the value of the given [orientation].
 */
@Suppress("NOTHING_TO_INLINE")
inline fun ReportFlow.getDimension(orientation: Orientation): Int {
    // The lower 32 bits hold the height, the upper 32 bits the width
    return (if (orientation == Orientation.Vertical) packedValue() and 0xffffffffL else packedValue() shr 32).toInt()
}
