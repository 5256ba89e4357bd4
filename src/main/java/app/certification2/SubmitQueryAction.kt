/*
 * Passes the alias field's current text to the handler each time it is invoked.
 */
package app.certification2

import androidx.compose.runtime.MutableState

class SubmitQueryAction(
    private val onSubmit: PageQueryHandler,
    private val aliasState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        onSubmit(aliasState.value)
    }
}
