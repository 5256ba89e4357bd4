/*
 * Keyboard-action handler that ignores its scope and calls setVisible(false) on its focus
 * controller.
 */
package app.credits.transfer

import androidx.compose.foundation.text.KeyboardActionScope
import app.focus.FocusController

internal class DismissAction(
    private val state: FocusController,
) : (KeyboardActionScope) -> Unit {

    override fun invoke(scope: KeyboardActionScope) {
        state.setVisible(false)
    }
}
