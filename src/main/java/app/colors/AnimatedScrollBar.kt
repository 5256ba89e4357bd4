/*
 * Draws a thin full-width line whose opacity shows how much content lies past the visible end of a
 * scrollable. The concrete scroll state type picks the rule. A plain ScrollState fades in over the
 * last 100 pixels. Lazy lists and grids switch between fully opaque and transparent.
 */
package app.colors

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.ui.resolution.LocalScreenResolution

@SuppressLint("ComposableNaming")
@Composable
fun AnimatedScrollBar(scrollState: ScrollableState) {
    // In inspection mode Color.Red is used. Otherwise the theme's outline color is used.
    val scrollBarColor = invokeIfEnabled { Color.Red } ?: LocalScreenResolution.current.outline

    AnimatedVisibility(true, enter = fadeIn(), exit = fadeOut()) {
        // Line is shown while more content lies beyond the visible end
        val scrolledBack = when (scrollState) {
            is ScrollState -> {
                // derivedStateOf makes readers recompose only when the computed alpha changes, not
                // on every scroll offset. Example: maxValue 500 and value 450 leave 50 pixels,
                // giving 0.5; at value 380 the 120 remaining pixels cap at 1.
                val fraction by remember {
                    derivedStateOf {
                        // A zero maxValue means the content fits, so the line stays transparent.
                        if (scrollState.maxValue == 0) 0f
                        else (scrollState.maxValue - scrollState.value).toFloat().div(100)
                            .coerceAtMost(1f)
                    }
                }
                fraction
            }

            is LazyListState -> {
                val fraction by remember {
                    derivedStateOf {
                        // Opaque only for a vertical list with at least two items that can still
                        // scroll toward its visual end. With reverseLayout that end lies backward,
                        // so canScrollBackward is checked instead of canScrollForward.
                        if (scrollState.layoutInfo.orientation != Orientation.Horizontal &&
                            scrollState.layoutInfo.totalItemsCount >= 2 &&
                            (scrollState.layoutInfo.reverseLayout && scrollState.canScrollBackward ||
                                !scrollState.layoutInfo.reverseLayout && scrollState.canScrollForward)
                        ) 1f else 0f
                    }
                }
                fraction
            }

            is LazyGridState -> {
                val fraction by remember {
                    derivedStateOf {
                        // Same rule as the list branch, read from grid layout info.
                        if (scrollState.layoutInfo.orientation != Orientation.Horizontal &&
                            scrollState.layoutInfo.totalItemsCount >= 2 &&
                            (scrollState.layoutInfo.reverseLayout && scrollState.canScrollBackward ||
                                !scrollState.layoutInfo.reverseLayout && scrollState.canScrollForward)
                        ) 1f else 0f
                    }
                }
                fraction
            }

            else -> 0f
        }

        // The branch's value replaces the color's own alpha, so 0 hides the line while it keeps
        // its 0.3dp height in the layout.
        Box(
            modifier = Modifier
                .background(scrollBarColor.copy(alpha = scrolledBack), RectangleShape)
                .height(0.3.dp)
                .fillMaxWidth()
        )
    }
}
