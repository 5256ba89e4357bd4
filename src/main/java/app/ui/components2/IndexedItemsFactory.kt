/*
 * Lazy-grid span function whose width comes from passing each item through itemKeyMapper; the
 * scope and the index are ignored, so equal items get equal spans.
 */
package app.ui.components2

internal class IndexedItemsFactory(
    private val itemKeyMapper: (Any?) -> Int
) : (androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope, Int, Any?) -> androidx.compose.foundation.lazy.grid.GridItemSpan {
    override fun invoke(
        span: androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope,
        index: Int,
        item: Any?
    ): androidx.compose.foundation.lazy.grid.GridItemSpan =
        androidx.compose.foundation.lazy.grid.GridItemSpan(itemKeyMapper(item))
}
