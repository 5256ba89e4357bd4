/*
 * Fills a lazy row with one tile per attachment in the group. Keys come from AttachmentKeyFunction
 * through IndexedItemMapper. Content types come from NullKeyFunction, so every item gets a null
 * content type. Each index is drawn by a new DurationItemContent.
 */
package app.ui.compose

import app.ui.compose.ReportState as ObbeVioScreens
import androidx.compose.foundation.lazy.LazyListScope

class LazyRowBuilder2(
    private val group: ObbeVioScreens.AttachmentGroup,
    private val onClick: (ObbeVioScreens.AttachmentData) -> Unit,
) : Function1<LazyListScope, Unit> {

    override operator fun invoke(builder: LazyListScope) {
        // The list is read once per builder call, and the key, content-type and item lambdas all
        // capture this same list.
        val items = group.attachments

        with(builder) {
            items(
                count = items.size,
                key = IndexedItemMapper(
                    delegate = AttachmentKeyFunction,
                    items = items,
                )::invoke,
                contentType = ContentTypeMapper(
                    keyFunction = NullKeyFunction,
                    items = items,
                )::invoke,
                itemContent = { index ->
                    DurationItemContent(
                        items = items,
                        onClick = onClick,
                    )(this, index)
                },
            )
        }
    }
}
