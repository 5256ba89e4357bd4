package app.camera.permission

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/**
 * No-arg lambda that forwards the texts of two field states to an outer 2-String callback.
 */
class SubmitLambda(
    private val onSubmit: (String, String) -> Unit,
    private val firstField: MutableState<TextFieldValue>,
    private val secondField: MutableState<TextFieldValue>
) : () -> Unit {
    /**
     * Unlike SubmitIfValidLambda, there is no blank check and no focus change. Empty texts are
     * forwarded as they are.
     */
    override fun invoke() {
        val first = firstField.value.text
        val second = secondField.value.text
        onSubmit(first, second)
    }
}
