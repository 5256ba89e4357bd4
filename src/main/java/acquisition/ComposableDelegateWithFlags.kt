/*
 * Composable wrapper that stores its four arguments at construction. Each time invoke runs, it
 * passes them in the same order to ContentCard.
 */
package acquisition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.items.ScopeItem

internal class  ComposableDelegateWithFlags (
    private val modifier: Modifier.Companion,
    private val navigator: ScopeItem,
    private val style: Alignment.Horizontal,
    private val colors: ComposableLambda
) {
    @Composable
    fun invoke() { ContentCard(modifier, navigator, style, colors) }
}
