/*
 * Clears focus, then passes both field texts to onSubmit only when neither text is blank.
 */
package app.camera.permission

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue

class SubmitIfValidLambda(
    private val focusManager: FocusManager,
    private val onSubmit: (String, String) -> Unit,
    private val firstField: MutableState<TextFieldValue>,
    private val secondField: MutableState<TextFieldValue>
) : (z0.K0_2) -> Unit {
    override fun invoke(scope: z0.K0_2) {
        // Focus is cleared before the check, so it is dropped even when submission is skipped.
        focusManager.clearFocus(false)
        // isBlank counts whitespace-only text as empty, so "  " in either field blocks onSubmit.
        if (!firstField.value.text.isBlank() && !secondField.value.text.isBlank()) {
            val first = firstField.value.text
            val second = secondField.value.text
            onSubmit(first, second)
        }
    }
}
