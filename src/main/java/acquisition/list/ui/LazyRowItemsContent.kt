/*
 * Declares the items of a LazyRow: one item per link, each without a key and with a content type
 * from LinkContentTypeLookup, and each rendered by ItemsOwner using the same list, state and
 * callbacks.
 */
package acquisition.list.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.flows.item.SimpleLinkModel
import app.navigation.ItemRouteLambda

class LazyRowItemsContent(
    val items: List<SimpleLinkModel>,
    val listState: MutableState<*>,
    val callbacks: ItemRouteLambda,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        val itemCount = items.size
        val keyProvider = NullLinkContentType
        val keyLookup = LinkContentTypeLookup(keyProvider, items)
        val itemRoute = callbacks
        val state = listState
        val itemProvider = ItemsOwner(items, state, itemRoute)
        // A null key makes Compose key each item by its position, so after a reorder any item
        // state stays with the slot rather than following its link.
        lazyRow.items(
            itemCount,
            null,
            keyLookup,
        ) { index -> itemProvider(this, index) }
    }
}
