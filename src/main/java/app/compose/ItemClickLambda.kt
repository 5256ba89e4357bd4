/*
 * Passes item.screen to onSelected when invoked; a null screen does nothing.
 */
package app.compose

import app.navigation.Destination

internal class ItemClickLambda(val onSelected: (Destination) -> Unit, val item: NavScreenItem) {
    operator fun invoke() {
        item.screen?.let(onSelected)
    }
}
