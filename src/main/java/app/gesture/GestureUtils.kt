/*
 * Small geometry helpers that rescale offsets, read scale factors and round sizes.
 */
package app.gesture

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ScaleFactor
import androidx.compose.ui.unit.IntSize
import app.zoom.SizeProvider
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Scales an offset expressed in source coordinates into the provided [SizeProvider] space.
 */
internal fun Offset.scaleOffset(size: SizeProvider): Offset {
    // Divides rather than multiplies: with scaleX 2, x = 100 becomes 50.
    val canvasSize = size.size()
    return Offset(
        x = x / canvasSize.scaleX,
        y = y / canvasSize.scaleY
    )
}

internal val ScaleFactor.maxDimension: Float
    get() = max(
        scaleX,
        scaleY
    )

/**
 * Rejects negative, NaN and infinite factors; zero passes.
 */
internal val ScaleFactor.isFiniteSize: Boolean
    get() = scaleX >= 0f &&
            scaleY >= 0f &&
            scaleX.isFinite() &&
            scaleY.isFinite()

/**
 * roundToInt rounds halves up, so 10.5 becomes 11, and throws on NaN.
 */
internal fun Size.toIntSize(): IntSize {
    return IntSize(
        width = width.roundToInt(),
        height = height.roundToInt()
    )
}
