package app.affiliation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

/**
 * Handler for the affiliation code submission action.
 *
 * Clears keyboard focus and passes the current input text
 * to the action handler.
 */
internal class OnSubmitClick(
    private val keyboardController: FocusManager,
    private val onAction: (String) -> Unit,
    private val inputState: MutableState<String>
) : () -> Unit {

    /**
     * Focus is cleared before the action runs, with force false, so a focused element that refuses
     * to release focus keeps it. The text is read at click time, not when this handler was
     * created.
     */
    override fun invoke() {
        // Dismiss the keyboard by clearing focus
        keyboardController.clearFocus(false)

        // Trigger the submit action with the current input code
        onAction(inputState.value)
    }
}
