/*
 * Computes where content should sit inside its container by rounding both sizes to whole pixels
 * and asking the alignment.
 */
package app.gesture

import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection

internal class ScaledSizeLambda(
    private val alignment: Alignment,
    private val bounds: i1.g_2,
    private val containerSize: Size,
    private val layoutDirection: LayoutDirection
) : () -> IntOffset {
    /**
     * Reads bounds again on every call, so the offset follows the current size.
     */
    override fun invoke(): IntOffset {
        val contentSize = bounds.d().toIntSize()
        val spaceSize = containerSize.toIntSize()
        // For Center, content 100x50 in 300x150 gives (100, 50).
        return alignment.align(contentSize, spaceSize, layoutDirection)
    }
}
