/*
 * Keyboard action callback that clears focus through the FocusManager and ignores the action scope
 * it receives.
 */
package app.promo

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

class DismissOnClose(val controller: FocusManager) : (KeyboardActionScope) -> Unit {

    override fun invoke(receiver: KeyboardActionScope) {
        controller.clearFocus(false)
    }
}
