/*
 * Keyboard action that moves focus downward only if the supplied check, evaluated fresh at each
 * key press, currently returns true.
 */
package account.ui

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

class ConditionalAction2(private val isEnabled: () -> Boolean, private val state: FocusManager) : (KeyboardActionScope) -> Unit {
    override fun invoke(receiver: KeyboardActionScope) {
        if (isEnabled()) {
            state.moveFocus(FocusDirection.Down)
        }
    }
}
