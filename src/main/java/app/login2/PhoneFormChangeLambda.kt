package app.login2

import Ph.u_2
import Q1.K_2
import androidx.compose.runtime.MutableState

/**
 * Represents a lambda for handling changes to a form field and updating the state accordingly.
 *
 * @property formState Mutable state holding the current form's field state (e.g., text input).
 * @property errorState Mutable state to manage any error or exception that may occur during the change.
 */
class PhoneFormChangeLambda(
    val formState: MutableState<K_2>,
    val errorState: MutableState<Exception?>
) : (K_2) -> Unit {

    /**
     * Updates the state when the input changes.
     * If the text has changed, the error state is reset to null.
     *
     * @param newValue The new field state to be processed. It contains the updated text input.
     */
    override fun invoke(newValue: K_2) {
        val text = formState.value.a_5.a

        // The error is cleared only when the text actually differs, so a change with identical
        // text keeps the current error.
        if (text != newValue.a_5.a) errorState.value = null
        // The state is replaced even when the text is unchanged, using K_2.b with u_2.c0(6, text).
        formState.value = K_2.b(newValue, u_2.c0(6, newValue.a_5.a))
    }
}
