package app.placeholder

import C1.k1_2
import W1.t_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import i1.k_2
import j1.H0_2
import j1.Z0_2
import j1.a1_2
import j1.g1_2
import j1.l1_2
import l1.c_2

/**
 * Draws the placeholder fill, then the optional shimmer over it. Returns the outline the caller
 * should pass back as cachedOutline on the next draw, or null for rectangles.
 */
fun c_2.drawPlaceholder(
    shape: l1_2,
    color: H0_2,
    shimmer: Shimmer?,
    shimmerProgress: Float,
    cachedOutline: Z0_2?,
    cachedLayoutDirection: t_2?,
    cachedSize: k_2?,
): Z0_2? {
    // Rectangles are drawn directly, without building an outline
    if (shape === g1_2.a) {
        m1(color)
        if (shimmer != null) {
            i1(
                brush = shimmer.createBrush(shimmerProgress, c()),
                alpha = shimmer.alphaForProgress(shimmerProgress)
            )
        }
        // Null means there is no outline to cache, so the next call rebuilds nothing.
        return null
    } else {
        // Reuse the cached outline in order to prevent re-calculation
        val updatedOutline =
            if (c() != cachedSize || layoutDirection != cachedLayoutDirection ||
                cachedOutline == null
            ) {
                // A new outline is needed whenever size or layout direction changed since the
                // cached one was built.
                shape.a(c(), layoutDirection, this)
            } else {
                cachedOutline
            }

        // Draw using the conditionally updated outline
        a1_2.b(this, updatedOutline, color)

        // The shimmer is drawn second so it overlays the base color.
        if (shimmer != null) {
            a1_2.a(
                this,
                updatedOutline,
                shimmer.createBrush(shimmerProgress, c()),
                shimmer.alphaForProgress(shimmerProgress)
            )
        }

        // We return here again our updated outline
        return updatedOutline
    }
}

/**
 * Both fade specs are fixed defaults; callers only choose visibility, color, shape and shimmer.
 */
fun Modifier.placeholder(
    visible: Boolean,
    color: H0_2,
    shape: l1_2,
    shimmer: Shimmer?,
): Modifier {
    // Default fade specs for the placeholder and for the content
    val placeholderFadeTransitionSpec = PlaceholderFadeTransitionSpec
    val contentFadeTransitionSpec = ContentFadeTransitionSpec
    return composed(
        k1_2.a_5,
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
