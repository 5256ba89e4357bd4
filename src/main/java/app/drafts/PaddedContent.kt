/*
 * Chooses the body of the introduction screen. While the state is idle or has no intro, it shows a
 * loader padded by the given contentPadding. Otherwise it shows the scrolling intro content with
 * its own fixed 16dp padding, and layers IntroSheet over it while the shared flag is true.
 */
package app.drafts

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components2.AppLoader
import app.ui.components2.ScrollableColumn

class PaddedContent(
    val state: IntroductionViewState,
    val flag: MutableState<Boolean>
) : @Composable ((PaddingValues) -> Unit) {
    @Composable()
    override fun invoke(
        contentPadding: PaddingValues
    ) {
        run {
            val intro = state.intro
            // A null intro is treated the same as idle, so ScrollableContent is only reached once
            // intro is present.
            if (state.isIdle || intro == null) {
                AppLoader(
                    modifier = Modifier.padding(contentPadding)
                )
            } else {
                ScrollableColumn(
                    contentPadding = PaddingValues(16.dp),
                    horizontalAlignment = Alignment.Start,
                    content = { ScrollableContent(state)(this) }
                )
                // The flag is set by the register button through SetFlagAndInvoke and cleared when
                // the sheet calls ClearFlagCallback, so the sheet stays open between those two
                // events.
                if (flag.value) {
                    val onClose = remember { ClearFlagCallback(flag) }
                    IntroSheet(intro, state.linkDetails, onClose)
                }
            }
        }
    }
}
