/*
 * Handles the keyboard's Done action by passing the code state's current text to onSubmit; the
 * action scope argument is not used.
 */
package app.otp

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class OtpSubmitHandler(
    private val codeState: MutableState<TextFieldValue>,
    private val onSubmit: (String) -> Unit
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        onSubmit(codeState.value.text)
    }
}
