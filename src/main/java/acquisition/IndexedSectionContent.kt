/*
 * Adapter for indexed column content: invoke drops the Int index and calls the renderer with the
 * scope and item only.
 */
package acquisition

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope as ColumnScope3

internal class IndexedSectionContent(
    private val renderer: @Composable ColumnScope3.(Any?) -> Unit
) {
    @Composable
    fun invoke(scope: ColumnScope3, it: Int, item: Any?) {
        renderer(scope, item)
    }
}
