/*
 * Builds the drawing modifier behind a placeholder: a transition on visible animates two opposite
 * alphas, one for the content and one for the placeholder, and drawWithContent paints each through
 * withAlpha. While a shimmer is given and the placeholder is visible or still fading out, an
 * infinite transition supplies its progress from 0 to 1. A three-slot array keeps the last
 * outline, layout direction and size across draws and hands them to drawPlaceholder on the next
 * one.
 */
package app.placeholder

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.unit.LayoutDirection

/** Fade of the placeholder and of the content when visible changes. */
val PlaceholderFadeTransitionSpec: @Composable Transition.Segment<Boolean>.() -> FiniteAnimationSpec<Float> = { spring() }
val ContentFadeTransitionSpec: @Composable Transition.Segment<Boolean>.() -> FiniteAnimationSpec<Float> = { spring() }

/** The body of Modifier.placeholder: cross-fades content and placeholder, runs the shimmer while shown. */
fun PlaceholderModifierFactory(
    placeholderFadeTransitionSpec: @Composable Transition.Segment<Boolean>.() -> FiniteAnimationSpec<Float>,
    contentFadeTransitionSpec: @Composable Transition.Segment<Boolean>.() -> FiniteAnimationSpec<Float>,
    shimmer: Shimmer?,
    visible: Boolean,
    color: Color,
    shape: Shape,
): @Composable Modifier.() -> Modifier = {
    val cache = remember { arrayOfNulls<Any>(3) } // outline, layout direction, size of the last draw
    val state = remember { MutableTransitionState(visible) }.apply { targetState = visible }
    val transition = updateTransition(state, "placeholder_crossfade")
    val placeholderAlpha by transition.animateFloat(placeholderFadeTransitionSpec, "placeholder_fade") { if (it) 1f else 0f }
    val contentAlpha by transition.animateFloat(contentFadeTransitionSpec, "content_fade") { if (it) 0f else 1f }
    val progress = if (shimmer != null && (visible || placeholderAlpha >= 0.01f)) {
        // rememberInfiniteTransition is called only in this branch, so it leaves composition once
        // the shimmer is null or the placeholder has faded below 0.01, and progress stays at 0.
        rememberInfiniteTransition("shimmer").animateFloat(0f, 1f, shimmer.animationSpec, "shimmer_progress").value
    } else 0f
    val paint = remember { Paint() }
    drawWithContent {
        // withAlpha's block sees only a DrawScope, which has no drawContent, so the content draw
        // scope is kept under its own name.
        val content = this
        withAlpha(contentAlpha, paint) { content.drawContent() }
        // The content is drawn first and the placeholder over it; halfway through the fade both
        // show at about 0.5.
        withAlpha(placeholderAlpha, paint) {
            cache[0] = drawPlaceholder(shape, color, shimmer, progress, cache[0] as Outline?, cache[1] as LayoutDirection?, cache[2] as Size?)
        }
        // These are written after drawPlaceholder runs, so each call receives the previous draw's
        // direction and size.
        cache[1] = layoutDirection
        cache[2] = size
    }
}

/** Draws [block] whole at alpha 1, in a layer between 0.01 and 0.99, and not at all below. */
private fun DrawScope.withAlpha(alpha: Float, paint: Paint, block: DrawScope.() -> Unit) {
    // An alpha of 0.99 or more skips the layer, and below 0.01 nothing is drawn; for example,
    // contentAlpha 0 while visible hides the content outright.
    if (alpha >= 0.99f) block()
    else if (alpha >= 0.01f) drawIntoCanvas { canvas ->
        paint.alpha = alpha
        // The layer is composited once at the paint's alpha, so overlapping shapes inside it do
        // not build up opacity.
        canvas.saveLayer(size.toRect(), paint)
        block()
        canvas.restore()
    }
}
