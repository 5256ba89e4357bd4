/*
 * On each keyboard action, moves focus to the next field below when the supplied check returns
 * true; otherwise focus stays put.
 */
package account.ui

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

class ConditionalAction3(private val isEnabled: () -> Boolean, private val state: FocusManager) : (KeyboardActionScope) -> Unit {
    override fun invoke(receiver: KeyboardActionScope) {
        if (isEnabled()) {
            state.moveFocus(FocusDirection.Down)
        }
    }
}
