/*
 * Maps a lazy-list index to an item key by looking up the attachment at that index and passing it
 * to the delegate.
 */
package app.ui.compose

import app.ui.compose.ReportState as ObbeVioScreens
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class IndexedItemMapper(
    private val delegate: AttachmentKeyFunction,
    private val items: List<ObbeVioScreens.AttachmentData>,
) : Lambda<Any>(1), Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        // An index of items.size or more throws.
        val item = items[index]
        return delegate.invoke(item)
    }
}
