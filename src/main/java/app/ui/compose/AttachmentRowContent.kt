/*
 * Fills a lazy row with one item per image attachment. The key, content-type and content builders
 * all read the same list by index.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.LazyListScope

class AttachmentRowContent(
    private val attachmentList: ReportState.AttachmentGroup.Images,
    private val onSelect: (ReportState.AttachmentData) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyRow: LazyListScope) {
        val list = attachmentList.attachments
        val size = list.size
        val key = ItemNameGetter.instance
        val itemKey = ListItemMapper(key, list)
        val contentType = ItemLookupLambda(NullResultLambda.instance, list)
        val itemContent = ListItemContent(list, onSelect)
        // The item count is the list's size, so every index the builders receive is within that
        // list.
        lazyRow.items(
            size,
            itemKey,
            contentType,
            itemContent
        )
    }

}
