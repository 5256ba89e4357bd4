/*
 * Composable wrapper that renders FormHeader for the FormItem it was built with.
 */
package acquisition

import androidx.compose.runtime.Composable
import app.flows.item.FormItem

internal class ComposableDelegateWithIndex(
    private val content: FormItem
) {
    @Composable
    fun invoke() {
        FormHeader(content)
    }
}
