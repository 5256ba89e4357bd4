/*
 * Draws a placeholder fill with an optional shimmer layer and offers a modifier that feeds these
 * settings into composition. drawPlaceholder paints the base color first and then, if a shimmer is
 * given, a second layer using the shimmer's brush and alpha for the current progress. Callers keep
 * the returned outline together with the size and layout direction of that draw, and pass them
 * back next time. Modifier.placeholder passes visibility, color, shape, shimmer and two fade specs
 * to PlaceholderModifierFactory through composed.
 */
package app.placeholder

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.unit.LayoutDirection

/**
 * Returns the outline it drew with, so the caller can hand it back as cachedOutline. A rectangle
 * returns null, which forces a rebuild on the next draw with another shape.
 */
fun DrawScope.drawPlaceholder(
    shape: Shape,
    color: Color,
    shimmer: Shimmer?,
    shimmerProgress: Float,
    cachedOutline: Outline?,
    cachedLayoutDirection: LayoutDirection?,
    cachedSize: Size?,
): Outline? {
    // Rectangles are drawn directly, without building an outline
    if (shape === RectangleShape) {
        drawRect(color)
        if (shimmer != null) {
            drawRect(
                brush = shimmer.createBrush(shimmerProgress, size),
                alpha = shimmer.alphaForProgress(shimmerProgress)
            )
        }
        return null
    } else {
        // Reuse the cached outline in order to prevent re-calculation
        val updatedOutline =
            if (size != cachedSize || layoutDirection != cachedLayoutDirection ||
                cachedOutline == null
            ) {
                // A rebuild happens when the size or layout direction differs from the cached
                // values, for example after a resize from 100x40 to 120x40, or when no outline is
                // cached.
                shape.createOutline(size, layoutDirection, this)
            } else {
                cachedOutline
            }

        // Draw using the conditionally updated outline
        drawOutline(updatedOutline, color)

        if (shimmer != null) {
            drawOutline(
                updatedOutline,
                shimmer.createBrush(shimmerProgress, size),
                shimmer.alphaForProgress(shimmerProgress)
            )
        }

        // We return here again our updated outline
        return updatedOutline
    }
}

fun Modifier.placeholder(
    visible: Boolean,
    color: Color,
    shape: Shape,
    shimmer: Shimmer?,
): Modifier {
    // Default fade specs for the placeholder and for the content
    val placeholderFadeTransitionSpec = PlaceholderFadeTransitionSpec
    val contentFadeTransitionSpec = ContentFadeTransitionSpec
    return composed(
        NoInspectorInfo,
        PlaceholderModifierFactory(
            placeholderFadeTransitionSpec,
            contentFadeTransitionSpec,
            shimmer,
            visible,
            color,
            shape,
        ),
    )
}
