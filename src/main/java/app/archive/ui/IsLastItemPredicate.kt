package app.archive.ui

import androidx.compose.foundation.lazy.LazyListState

/**
 * Tells whether the last visible item of the list is its last item, unless that item is also the first one.
 */
internal class IsLastItemPredicate(private val archiveState: LazyListState) : () -> Boolean {
    override fun invoke(): Boolean {
        val lastVisibleItem = archiveState.layoutInfo.visibleItemsInfo.lastOrNull()
        // When the last visible item is index 0, the result is false even if the list holds only
        // that item.
        if (lastVisibleItem != null && lastVisibleItem.index == 0) {
            return false
        }
        // No visible items also gives false.
        return lastVisibleItem != null && lastVisibleItem.index == archiveState.layoutInfo.totalItemsCount - 1
    }
}
