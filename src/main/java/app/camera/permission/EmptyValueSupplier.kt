package app.camera.permission

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Zero-arg supplier that creates a MutableState holding an empty TextFieldValue
 */
object EmptyValueSupplier : () -> MutableState<TextFieldValue> {
    /**
     * Each call builds a new state, so callers never share one instance.
     */
    override fun invoke(): MutableState<TextFieldValue> {
        return mutableStateOf(TextFieldValue(), Q0.Q1_2.a)
    }
}
