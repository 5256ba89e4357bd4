package app.credits.transfer

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

class ScrollToItem(
    private val focusManager: FocusManager,
) : (KeyboardActionScope) -> Unit {
    // Keyboard action: move focus to the next field below
    override fun invoke(value: KeyboardActionScope) {
        // The Boolean from moveFocus is ignored, so a failed move passes silently.
        focusManager.moveFocus(FocusDirection.Down)
    }
}
