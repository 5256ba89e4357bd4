/*
 * Composable wrapper that forwards its stored list, ScopeItem, spacing value and lambda to
 * ListWithContent each time invoke runs.
 */
package acquisition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import app.items.ScopeItem

internal class ListComposableDelegate(
    private val items: List<Any>,
    private val navigator: ScopeItem,
    private val spacing: Float,
    private val style: ComposableLambda
) {
    @Composable
    fun invoke() {
        ListWithContent(items, navigator, spacing, style)
    }
}
