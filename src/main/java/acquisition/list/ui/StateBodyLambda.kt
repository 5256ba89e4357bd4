/*
 * Draws one content item inside a column padded 16 dp horizontally: a banner becomes a row, a tile
 * becomes a card sized from the spacing value, and any other kind draws nothing.
 */
package acquisition.list.ui

import app.colors.tileSpacing
import app.content.Content
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class StateBodyLambda(
    val state: Content,
    val spacing: Int,
    val onSelect: (String) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(modifier = Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // A Tile gets tileSpacing(spacing) as both its width and its maximum height, so it is
            // never taller than it is wide but may be shorter; any Content other than Banner or
            // Tile leaves the column empty.
            when (state) {
                is Content.Banner -> ItemRow(state, onSelect)
                is Content.Tile -> ItemCard(
                    Modifier
                        .width(tileSpacing(spacing))
                        .heightIn(max = tileSpacing(spacing)),
                    state,
                    onSelect
                )

                else -> {}
            }
        }
    }
}
