/*
 * Draws InAppUpdateSheet from the stored text, listener, onDone and onAction when invoked. The
 * nullable text and listener pass through unchecked.
 */
package app.compose

import androidx.compose.runtime.Composable
import com.zendaren.android.ActionCallback
import com.zendaren.android.ClearStateAction

internal class TextCallbackLambda(
    private val text: String?,
    private val listener: AccountStateHolder?,
    private val onDone: ClearStateAction,
    private val onAction: ActionCallback,
) {
    @Composable
    operator fun invoke() {
        InAppUpdateSheet(text, listener, onDone, onAction)
    }
}
