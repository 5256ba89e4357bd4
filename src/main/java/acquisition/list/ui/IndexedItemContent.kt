/*
 * Lazy-row item callback: takes the item at indexInRow, wraps it in ListItemContainer and renders
 * ContentListItem with the fixed outer index and the content callback; indexInRow must lie within
 * items.
 */
package acquisition.list.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.content.Content

class IndexedItemContent(val index: Int, val items: List<Content>, val content: (Content) -> Unit) {
    @Composable
    operator fun invoke(
        lazyRow: LazyItemScope,
        indexInRow: Int,
    ) {
        val item = items[indexInRow]
        ListItemContainer {
            ContentListItem(item, index, content)
        }
    }
}
