/*
 * Builds a span function for lazy grids that returns a GridItemSpan of the stored index for every
 * item, whatever the scope.
 */
package app.ui.components2

internal class IndexedItemLambdaAlt(private val index: Int) : (androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope) -> androidx.compose.foundation.lazy.grid.GridItemSpan {
    override fun invoke(item: androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope): androidx.compose.foundation.lazy.grid.GridItemSpan =
        androidx.compose.foundation.lazy.grid.GridItemSpan(index)
}
