/*
 * Click handler that clears focus without forcing it, then submits the query value read at click
 * time, not at construction.
 */
package app.promo

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

class OnConfirmClick(
    private val focusState: FocusManager,
    private val onSubmit: (String) -> Unit,
    private val queryState: MutableState<String>,
) : () -> Unit {

    override fun invoke() {
        focusState.clearFocus(false)
        onSubmit(queryState.value)
    }
}
