/*
 * Draws OptionRow for item, selected only when selectedRoute equals item.screen. It fills a
 * navigation bar item's icon slot.
 */
package app.compose

import androidx.compose.runtime.Composable
import app.navigation.Destination

internal class NavItemContentLambda(val item: NavScreenItem, val selectedRoute: Destination) {

    @Composable
    operator fun invoke() {
        OptionRow(
            item,
            selectedRoute == item.screen
        )
    }
}
