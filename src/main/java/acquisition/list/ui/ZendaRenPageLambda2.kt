/*
 * Composable row-scope content that right-aligns and vertically centres its children in an 8 dp
 * padded row. It draws a NumberButton only when the search state is loaded and its wallet has show
 * set. The button displays credits, is enabled by subscription, and runs CreditsNavAction on
 * click. In every other case the row stays empty.
 */
package acquisition.list.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import acquisition.ui.SearchViewState
import app.cert.ui.NumberButton

internal class ZendaRenPageLambda2(
    private val state: SearchViewState,
    private val creditsNavigator: CreditsNavAction
) {
    @Composable
    fun RowScope.invoke() {
        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(horizontal = 8.dp)
        ) {
            if (state is SearchViewState.LoadedState) {
                // apply exposes the wallet's show, subscription and credits fields unqualified
                // inside this block.
                state.wallet.apply {
                    if (show) {
                        NumberButton(
                            Modifier,
                            enabled = subscription,
                            count = credits,
                            onClick = creditsNavigator
                        )
                    }
                }
            }
        }
    }
}
