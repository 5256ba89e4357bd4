/*
 * Maps a position to its section's key; NullItemKeyProvider always returns null.
 */
package acquisition.list.ui

import app.flows.FlowsState

class ItemKeyLookup(val keyProvider: NullItemKeyProvider, val items: List<FlowsState.Loaded.Section>) : (Int) -> Any? {
    override fun invoke(
        index: Int,
    ) = keyProvider(items[index])
}
