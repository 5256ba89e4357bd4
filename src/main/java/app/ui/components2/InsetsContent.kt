/*
 * Builds a composable lambda that takes an outer padding and keeps its start, top and end sides
 * but trims the navigation bar height from the bottom. The content is then laid out in a
 * full-width Box. Whether that trimmed padding goes on the Box depends on applyPadding. The inner
 * content always receives zero padding, so any padding it gets comes from the Box.
 */
package app.ui.components2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import app.colors.applyIf

private fun InsetsContent(
    hideStatusBar: Boolean,
    applyPadding: Boolean,
    content: @Composable (PaddingValues) -> Unit
): @Composable (PaddingValues) -> Unit = {
    val direction =
        LocalLayoutDirection.current

    val density =
        LocalDensity.current

    val navigationHeight =
        if (hideStatusBar) 0.dp
        else with(
            density
        ) {
            // The navigation bar inset is read in pixels and converted to Dp with the current
            // density. When hideStatusBar is true it counts as 0.dp, and the bottom padding stays
            // whole.
            WindowInsets.navigationBars
                .getBottom(this)
                .toDp()
        }

    // The bottom padding leaves out the navigation bar height
    val base =
        PaddingValues(
            start =
                it.calculateStartPadding(
                    direction
                ),
            top =
                it.calculateTopPadding(),
            end =
                it.calculateEndPadding(
                    direction
                ),
            bottom =
                (it.calculateBottomPadding() -
                        navigationHeight)
                    .coerceAtLeast(
                        0.dp
                    )
        )

    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .applyIf(
                    applyPadding
                ) {
                    // Example: a bottom padding of 80dp with a 48dp navigation bar gives 32dp. A
                    // bottom of 24dp with the same bar would be negative and is clamped to 0dp,
                    // since Compose padding rejects negative values.
                    Modifier.padding(
                        paddingValues =
                            base
                    )
                },
        contentAlignment =
            Alignment.TopStart
    ) {
        // Zero padding is passed because the outer padding is either applied by the Box above or
        // dropped when applyPadding is false.
        content(
            PaddingValues(
                all = 0.dp
            )
        )
    }
}
