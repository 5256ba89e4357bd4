/*
 * Fills the upload list with one row per item status, keyed by id with content type "item". A
 * "queued_items" footer follows only when queuedItems is above zero.
 */
package app.cloudsync

import androidx.compose.foundation.lazy.LazyListScope

class ListContentBuilder(private val owner: SyncState) : (LazyListScope) -> Unit {
    override fun invoke(LazyColumn: LazyListScope) {
        val t2 = owner
        // Throws ClassCastException unless owner is SyncState.Uploading.
        val itemStatuses = (t2 as SyncState.Uploading).items
        val size = itemStatuses.size
        LazyColumn.items(size, IndexedItemMapper(ItemIdSelector, itemStatuses), IndexedItemConsumer(ItemLabelProvider, itemStatuses), ItemRowContent(itemStatuses).content)
        if (t2.queuedItems > 0) {
            LazyColumn.item("queued_items", FooterLabelProvider, FooterItemContent(t2).content)
        }
    }
}
