/*
 * Describes a shimmer highlight. alphaForProgress gives a rise-then-fall opacity curve, and
 * createBrush gives a radial gradient that grows from the top-left corner. Both are driven by the
 * same progress value.
 */
package app.placeholder

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.util.lerp

data class Shimmer(
    val highlightColor: Color,
    val animationSpec: InfiniteRepeatableSpec<Float>,
    val progressForMaxAlpha: Float = 0.6f,
) {
    /**
     * Alpha rises linearly to 1 at progressForMaxAlpha and then falls to 0 at progress 1. With the
     * default 0.6, progress 0.3 and progress 0.8 both give 0.5.
     */
    fun alphaForProgress(progress: Float): Float {
        if (progress <= progressForMaxAlpha) {
            return lerp(
                start = 0f,
                stop = 1f,
                fraction = progress / progressForMaxAlpha,
            )
        } else {
            return lerp(
                start = 1f,
                stop = 0f,
                fraction = (progress - progressForMaxAlpha) / (1f - progressForMaxAlpha),
            )
        }
    }

    fun createBrush(progress: Float, size: Size): Brush {
        val transitionColors = listOf(
            highlightColor.copy(alpha = 0f),
            highlightColor,
            highlightColor.copy(alpha = 0f),
        )
        val from = Offset(0f, 0f)
        val size = Math.max(size.width, size.height)
        // The radius is the longer side times twice the progress, so 200x100 at progress 0.5 gives
        // 200. A floor of 0.01 keeps progress 0 from giving a zero radius.
        val correctedProgress = (progress * size * 2).let { if (it < 0.01f) 0.01f else it }

        return Brush.radialGradient(
            transitionColors,
            from,
            correctedProgress,
        )
    }
}
