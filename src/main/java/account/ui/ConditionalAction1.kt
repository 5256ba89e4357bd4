/*
 * Keyboard action that moves focus down to the next field, but only when the check, re-read on
 * every press, returns true.
 */
package account.ui

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

class ConditionalAction1(private val isEnabled: () -> Boolean, private val state: FocusManager) : (KeyboardActionScope) -> Unit {
    override fun invoke(receiver: KeyboardActionScope) {
        if (isEnabled()) {
            state.moveFocus(FocusDirection.Down)
        }
    }
}
