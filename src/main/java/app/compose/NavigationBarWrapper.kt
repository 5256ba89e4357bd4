/*
 * Forwards modifier, items, selectedRoute and onSelect unchanged to OptionsList when invoked. It
 * holds no state and adds no logic of its own.
 */
package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.navigation.Destination

internal class NavigationBarWrapper(
    private val modifier: Modifier,
    private val items: List<NavScreenItem>,
    private val selectedRoute: Destination,
    private val onSelect: (Destination) -> Unit,
) {
    @Composable
    operator fun invoke() {
        OptionsList(
            modifier,
            items,
            selectedRoute,
            onSelect
        )
    }
}
