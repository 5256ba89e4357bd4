package app.pdf.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

class HasCurrentPageItem(
    private val listState: LazyListState,
    private val pageCountState: State<Int>
) : () -> Boolean {
    /**
     * With a page count of 0 the target index is -1, so the result is false.
     */
    override fun invoke(): Boolean {
        // True when the last page is among the visible items
        return listState.layoutInfo.visibleItemsInfo.any { it.index == pageCountState.value - 1 }
    }
}
