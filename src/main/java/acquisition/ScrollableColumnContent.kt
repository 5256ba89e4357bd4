/*
 * Adapter that binds a ScopeItem at construction and, on invoke, calls the renderer with the given
 * column scope and that item.
 */
package acquisition

import androidx.compose.runtime.Composable
import app.items.ScopeItem
import app.layout.ColumnScope3

internal class ScrollableColumnContent(
    private val renderer: @Composable ColumnScope3.(ScopeItem) -> Unit,
    private val config: ScopeItem
) {
    @Composable
    fun invoke(columnScope: ColumnScope3) { renderer.invoke(columnScope, config) }
}
