/*
 * Click callback whose kind picks what it does. Kind 0 reads the string held in the MutableState
 * arg and passes it to the SearchQueryHandler target. Any other kind clears focus on the
 * FocusManager target and then calls arg as a callback.
 */
package app.certification3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

class SubmitAction(
    private val kind: Int,
    private val target: Any?,
    private val arg: Any?
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val state = arg as MutableState<*>
                val origin = state.value as String
                val adapter = target as SearchQueryHandler
                adapter(origin)
            }
            else -> {
                val controller = target as FocusManager
                // Passing false lets a focused element that refuses to give up focus keep it.
                controller.clearFocus(false)
                val callback = arg as () -> Unit
                callback()
            }
        }
    }
}
