/*
 * Draws a highlighted block inside a lazy list item: a colored background, a centered title with
 * an action card, and overlay content that slides and fades in at the bottom. The outer height
 * comes from heightForScreenPercent(index), reduced by spacingBefore and one more dp. The
 * overlay's visibility depends only on whether flowData.highlightedFlows is non-null, so it
 * animates in when that value becomes set and out when it becomes null.
 */
package acquisition.list.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.flows.FlowsState
import app.ui.cards.ActionCard
import app.ui.util.heightForScreenPercent

class HighlightedFlowItem(
    val index: Int,
    val spacingBefore: Dp,
    val spacingAfter: Dp,
    val highlightColor: Color,
    val topSpacing: Dp,
    val flowData: FlowsState.Loaded,
    val onClick: () -> Unit,
    val content: @Composable BoxScope.() -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        // Example: if heightForScreenPercent returns 400.dp and spacingBefore is 16.dp, the box is
        // 383.dp tall.
        Box(modifier = Modifier.height(heightForScreenPercent(index) - spacingBefore - 1.dp)) {
            // Drawn first so it sits beneath the column; because padding comes before background,
            // the color fills the box except for the last spacingAfter at the bottom.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = spacingAfter)
                    .background(SolidColor(highlightColor))
            ) {}
            // The column is padded at the bottom by topSpacing and centers its children vertically
            // with 32.dp between them.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = topSpacing),
                verticalArrangement = Arrangement.spacedBy(32.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The title is left out at large font scales
                val isLargeFontScale = LocalDensity.current.fontScale > 1.5f
                // The cutoff is strict: a font scale of exactly 1.5 still shows the title, while
                // 1.6 hides it.
                if (!isLargeFontScale) {
                    Text(
                        text = stringResource(2131886808),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineMedium,
                    )
                }
                ActionCard(modifier = Modifier.height(194.dp), onClick = onClick)
            }
            // Bottom-start aligned overlay; on enter it starts offset by half its own height (200
            // px tall content starts 100 px lower) and rises over 1000 ms while fading in, and on
            // exit it slides down by its full height while fading out.
            AnimatedVisibility(
                visible = flowData.highlightedFlows != null,
                modifier = Modifier.align(Alignment.BottomStart),
                enter = slideInVertically(tween(durationMillis = 1000), HalfIndexMapper) +
                    fadeIn(tween(durationMillis = 1000)),
                exit = slideOutVertically(tween(durationMillis = 1000), IndexKeyMapper) +
                    fadeOut(tween(durationMillis = 1000)),
                label = "HighlightedFlowsVisibility",
            ) {
                // Passing the outer Box scope makes it the content's receiver, so align calls in
                // the content are relative to the outer box rather than the animation container.
                AnimatedVisibilityContent(content)(this, this@Box)
            }
        }
    }
}
